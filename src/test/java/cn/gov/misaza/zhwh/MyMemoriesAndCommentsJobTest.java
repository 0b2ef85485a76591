/*
 * Drives the memory-photo grid and its detail pager, and the museum-comment list, with data stored
 * straight on the stub server. memory() and comment() write rows as the upload and comment screens
 * would. Each test then builds the screen, waits on Jobs.settle() for its requests, and checks the
 * adapter, the views and the server's rows. The comment list takes 15 rows a page, newest first:
 * 16 stored comments give 15 on the first load and the 16th on a pull up. Failures are forced by
 * swapping a route's handler for a 503 one and restoring it in finally.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.misaza.bwg.ui.MyCommentActivity;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My memory photos and my museum comments. */
@RunWith(RobolectricTestRunner.class)
public class MyMemoriesAndCommentsJobTest {

    @After
    public void idle() {
        // Runs what is left on the main looper so posted work does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A memory photo as the memory upload stores it. */
    public static String memory(JsonObject user, String desc) {
        JsonObject memory = new JsonObject();
        String id = String.valueOf(Jobs.server().store.nextId());
        memory.addProperty("memoryid", id);
        memory.addProperty("destid", "101");
        memory.addProperty("pic", "http://images.example/memory/" + id + ".jpg");
        memory.addProperty("desc", desc);
        memory.addProperty("width", "800");
        memory.addProperty("height", "600");
        memory.addProperty("created_on", "1767225600");
        memory.addProperty("photo_on", "1767225600");
        memory.addProperty("like_count", "0");
        // The userid element is copied as the user JSON holds it, so the grid's per-user filter
        // matches it.
        memory.add("userid", user.get("userid"));
        Jobs.server().store.add("memories", memory);
        return id;
    }

    private static View cell(GridView grid, int position) {
        // Builds a new cell from the adapter, which lets cells that are not laid out still be
        // clicked.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_cover);
    }

    @Test
    public void myMemoriesListMultiDeleteAndLike() {
        JsonObject other = MeJobs.logIn();
        memory(other, "别人的照片");
        JsonObject user = MeJobs.logIn();
        memory(user, "第一张");
        memory(user, "第二张");
        String kept = memory(user, "第三张");
        MyMemoryActivity mine = Robolectric.buildActivity(MyMemoryActivity.class).setup().get();
        Jobs.settle();
        GridView grid = (GridView) mine.findViewById(R.id.gridview);
        // Three rows, not four: the other user's photo stays off this user's grid.
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(Jobs.above(grid.getChildAt(0), grid.getChildAt(1)));
        Jobs.tap(grid.getChildAt(1).findViewById(R.id.img_cover));
        Intent second = shadowOf(mine).getNextStartedActivity();
        assertEquals(MemorysDetailActivity.class.getName(), second.getComponent().getClassName());
        // The index passed to the detail screen is the tapped cell's position in the grid.
        assertEquals(1, second.getIntExtra("image_index", -1));

        // tv_save turns on picking; cells 1 and 2 are picked, then tv_delete removes both.
        mine.findViewById(R.id.tv_save).performClick();
        cell(grid, 1).performClick();
        cell(grid, 2).performClick();
        mine.findViewById(R.id.tv_delete).performClick();
        Jobs.settle();
        // Cell 0 holds the last-stored photo, so deleting cells 1 and 2 leaves "第三张", the one
        // whose id is kept.
        assertEquals(1, grid.getAdapter().getCount());
        MyMemoryActivity reopened = Robolectric.buildActivity(MyMemoryActivity.class).setup().get();
        Jobs.settle();
        GridView left = (GridView) reopened.findViewById(R.id.gridview);
        assertEquals(1, left.getAdapter().getCount());

        cell(left, 0).performClick();
        Intent open = shadowOf(reopened).getNextStartedActivity();
        assertEquals(MemorysDetailActivity.class.getName(), open.getComponent().getClassName());
        MemorysDetailActivity detail = Robolectric.buildActivity(MemorysDetailActivity.class, open).setup().get();
        assertEquals("第三张", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        detail.findViewById(R.id.btn_like).performClick();
        Jobs.settle();
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString());
        // The like shows on screen and is also stored: the server's like_count goes from "0" to
        // "1".
        assertEquals("1", Jobs.server().store.find("memories", "memoryid", kept).get("like_count").getAsString());
    }

    @Test
    public void aLikeStaysAfterSwipingAwayAndBack() {
        JsonObject user = MeJobs.logIn();
        memory(user, "第一张");
        memory(user, "第二张");
        MyMemoryActivity mine = Robolectric.buildActivity(MyMemoryActivity.class).setup().get();
        Jobs.settle();
        GridView grid = (GridView) mine.findViewById(R.id.gridview);
        Jobs.tap(grid.getChildAt(0).findViewById(R.id.img_cover));
        Intent open = shadowOf(mine).getNextStartedActivity();
        MemorysDetailActivity detail = Robolectric.buildActivity(MemorysDetailActivity.class, open).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.tv_like_count);
        detail.findViewById(R.id.btn_like).performClick();
        Jobs.settle();
        assertEquals("1", count.getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.pager);
        // Moving to the second page and back rebinds the first, and the count must still read 1.
        pager.setCurrentItem(1);
        Jobs.settle();
        pager.setCurrentItem(0);
        Jobs.settle();
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void myMuseumCommentsListAndOneIsDeleted() {
        JsonObject user = MeJobs.logIn();
        for (String text : new String[]{"最早的评论", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "青铜器很精美", "讲解很清楚"}) {
            JsonObject comment = Jobs.comment(user, text, "approved");
            comment.addProperty("destid", "101");
            comment.addProperty("type", "dest");
            Jobs.server().store.add("comments", comment);
        }
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        Jobs.settle();
        ListView list = (ListView) mine.findViewById(R.id.lv_event);
        // 16 comments were stored, but the first page holds 15, newest first, so row 0 is the last
        // text stored.
        assertEquals(15, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("讲解很清楚", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        Jobs.pullUp(list);
        Jobs.settle();
        // The first pull up fetches the 16th; the second finds no more and says so in a toast.
        assertEquals(16, list.getAdapter().getCount());
        Jobs.pullUp(list);
        Jobs.settle();
        assertEquals("已经加载全部数据", ShadowToast.getTextOfLatestToast());

        // the first and the last row are ticked and deleted
        Jobs.tap(mine.findViewById(R.id.tv_delete));
        for (int position : new int[]{15, 0}) {
            // Each target row is scrolled to the top and the looper is idled, so child 0 is that
            // row when its box is ticked.
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            Jobs.tap(list.getChildAt(0).findViewById(R.id.btn_delete));
        }
        Jobs.tap(mine.findViewById(R.id.tv_delete_all));
        Jobs.settle();
        // The ticked rows are "讲解很清楚" at 0 and "最早的评论" at 15, which leaves 14.
        assertEquals(14, list.getAdapter().getCount());
        MyCommentActivity reopened = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        Jobs.settle();
        ListView left = (ListView) reopened.findViewById(R.id.lv_event);
        Jobs.pullUp(left);
        Jobs.settle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            shown.append(((TextView) left.getAdapter().getView(i, null, left).findViewById(R.id.tv_comment)).getText()).append(' ');
        }
        // 14 rows fit on one page, so the list reads newest first from "青铜器很精美" down to "2".
        assertEquals("青铜器很精美 14 13 12 11 10 9 8 7 6 5 4 3 2 ", shown.toString());
    }

    /** A museum comment of the user, approved, as the comment screen stores it. */
    private static void comment(JsonObject user, String text) {
        // Stored approved and tied to destination 101 as a museum comment, so it shows on the
        // user's comment list.
        JsonObject comment = Jobs.comment(user, text, "approved");
        comment.addProperty("destid", "101");
        comment.addProperty("type", "dest");
        Jobs.server().store.add("comments", comment);
    }

    @Test
    public void aFailedPullOnMyMuseumCommentsKeepsTheListAndAnEmptyOneClearsIt() {
        comment(MeJobs.logIn(), "青铜器很精美");
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        Jobs.settle();
        ListView list = (ListView) mine.findViewById(R.id.lv_event);
        String route = "GET /api/user/comments";
        // Both pulls get a 503; the checks after each one confirm the list springs back to the
        // top.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            Jobs.pullDown(list);
            Jobs.settle();
            Jobs.frames(mine.getWindow().getDecorView());
            assertEquals(0, list.getTop());
            Jobs.pullUp(list);
            Jobs.settle();
            Jobs.frames(mine.getWindow().getDecorView());
            assertEquals(0, list.getTop());
        } finally {
            Jobs.server().answer(route, answer);
        }
        // After the failures the one loaded row is still shown, so the empty panel stays hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.lin_faile).getVisibility());
        // a pull that finds no comments left shows none, so none that is gone can be ticked and deleted
        com.google.gson.JsonArray comments = Jobs.server().store.list("comments");
        // Drops the only stored comment, so the refresh below returns an empty page.
        comments.remove(comments.size() - 1);
        mine.onRefresh((PullToRefreshListLayout) mine.findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void myMuseumCommentsComeWithAPullAfterAnEmptyFirstPage() {
        // the empty page's panel lies over the list, so the pull is handed to the screen as its layout hands it
        JsonObject user = MeJobs.logIn();
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        Jobs.settle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_faile).getVisibility());
        comment(user, "青铜器很精美");
        // onRefresh is called directly, since the empty panel over the list would take a real
        // drag.
        mine.onRefresh((PullToRefreshListLayout) mine.findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(View.GONE, mine.findViewById(R.id.lin_faile).getVisibility());
        assertEquals(1, ((ListView) mine.findViewById(R.id.lv_event)).getAdapter().getCount());

        user = MeJobs.logIn();
        MyCommentActivity other = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        Jobs.settle();
        for (int i = 1; i <= 16; i++) {
            comment(user, String.valueOf(i));
        }
        // The first load was empty, so this load more asks for the next page. With 16 comments and
        // 15 per page, newest first, that page holds only "1".
        other.onLoadMore((PullToRefreshListLayout) other.findViewById(R.id.refresh_view));
        Jobs.settle();
        ListView list = (ListView) other.findViewById(R.id.lv_event);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_comment)).getText().toString());
    }
}
