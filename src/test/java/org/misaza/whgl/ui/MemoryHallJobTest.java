/*
 * Exercises the memory hall against the stub server reached through Jobs.server(). The flows are:
 * posting titled photos from the camera screen, tagging one, browsing a tag and deleting a photo;
 * creating, renaming and deleting a tag; using the tag chooser when no tags exist; and paging the
 * photo chooser, including after failed loads. Helper open builds a screen and settles, next
 * checks which screen was started and returns its intent, post drives the description screen, and
 * stuffTitled reads back the server's stored record. Tests that alter server data, or swap a
 * route's handler, put the original back in finally blocks.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.whgl.com.belnotro.bean.TagBean;
import org.misaza.whgl.com.belnotro.util.SetContent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import java.io.File;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The memory hall: add a photo with a title, tag it, list a tag's photos, delete; make a tag from photos. */
@RunWith(RobolectricTestRunner.class)
public class MemoryHallJobTest {

    @After
    public void idle() {
        // Drains the tasks still queued on the main looper after each test, so they run before the
        // next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the screen through its full setup, then calls Jobs.settle, as the tests do after every
     * step whose outcome they check.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Jobs.settle();
        return screen;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next one
     * started. If nothing was started, the intent is null and getComponent throws; a different
     * class fails the assertion.
     */
    static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Writes a title and posts the photo as the add screen does. */
    static void post(Intent add, String title) {
        AddMemoryDescActivity describe = open(AddMemoryDescActivity.class, add);
        ((EditText) describe.findViewById(R.id.ed_desc)).setText(title);
        // The tests treat the "上传成功！！" toast together with the screen finishing as a successful
        // post.
        describe.findViewById(R.id.btn_submit).performClick();
        Jobs.settle();
        assertEquals("上传成功！！", ShadowToast.getTextOfLatestToast());
        assertTrue(describe.isFinishing());
    }

    /**
     * Returns the stored record itself, not a copy; later assertions rely on this to see
     * server-side changes. Once the record is deleted, the lookup gives null.
     */
    static JsonObject stuffTitled(String title) {
        return Jobs.server().store.find("memories", "title", title);
    }

    /**
     * Each row whose tag name matches has its select image clicked on a view freshly made by the
     * adapter, so the row need not be on screen. With duplicate names, every matching row is
     * clicked.
     */
    static void selectRow(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((TagBean) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.img_select).performClick();
            }
        }
    }

    @Test
    public void aPhotoAddedWithATitleIsTaggedListedUnderItsTagAndDeleted() throws Exception {
        Jobs.server();
        // A 6x4 PNG in DCIM is handed to Jobs.gallery, making it the camera screen's first
        // thumbnail. Its width comes back as "6" in the stored record.
        File picture = Jobs.phoneFile(Environment.DIRECTORY_DCIM, "rehearsal.png", Jobs.png(6, 4));
        Jobs.gallery(picture);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is hosted in a bare FragmentActivity and committed with commitNow, so its
        // views exist before btn_add is clicked.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YWDFragmentMemory()).commitNow();
        Jobs.settle();

        host.get().findViewById(R.id.btn_add).performClick();
        CameraAty camera = open(CameraAty.class, next(host.get(), CameraAty.class));
        camera.findViewById(R.id.img_photo1).performClick();
        Intent add = next(camera, AddMemoryDescActivity.class);
        // The same intent is posted twice under two titles, giving two records for one file. The
        // later one, "合唱排练", is the one tagged and deleted below.
        assertEquals(picture.getPath(), add.getStringExtra("imgFiles"));
        post(add, "舞台布置");
        post(add, "合唱排练");
        JsonObject stuff = stuffTitled("合唱排练");
        assertEquals("6", stuff.get("width").getAsString());

        // a picture taken with the shutter opens the describe screen with it
        Jobs.tap(camera.findViewById(R.id.btn_shutter_camera));
        String shot = next(camera, AddMemoryDescActivity.class).getStringExtra("imgFiles");
        // The shutter must write an actual file. The path is passed as the assertion message, so a
        // failure names the missing file.
        assertTrue(shot, new File(shot).isFile());
        Jobs.tap(camera.findViewById(R.id.btn_close));
        assertTrue(camera.isFinishing());

        // The wall is read only after the host is paused, resumed and settled. Its first cell then
        // opens the detail of "合唱排练", the later of the two posts.
        host.pause().resume();
        Jobs.settle();
        ViewGroup wall = (ViewGroup) ((ViewGroup) host.get().findViewById(R.id.my_scroll_view)).getChildAt(0);
        ((ViewGroup) wall.getChildAt(0)).getChildAt(0).performClick();
        // The controller is kept as back so the detail screen can be paused and resumed after the
        // delete.
        ActivityController<MemorysDetailActivity> back = Robolectric.buildActivity(MemorysDetailActivity.class, next(host.get(), MemorysDetailActivity.class)).setup();
        MemorysDetailActivity detail = back.get();
        Jobs.settle();
        assertEquals("合唱排练", ((TextView) detail.findViewById(R.id.tv_pic_name)).getText().toString());
        detail.findViewById(R.id.tv_edit).performClick();
        PicEditActivity edit = open(PicEditActivity.class, next(detail, PicEditActivity.class));
        edit.findViewById(R.id.tv_add_type).performClick();
        ChooseTypeActivity choose = open(ChooseTypeActivity.class, next(edit, ChooseTypeActivity.class));
        selectRow((ListView) choose.findViewById(R.id.lv_type), "活动现场");
        choose.findViewById(R.id.tv_ok).performClick();
        Jobs.settle();
        assertTrue(choose.isFinishing());
        // Choosing "活动现场" stores its id on the server record as ["71"]. Because stuff is the
        // stored object, no fresh lookup is needed to see it.
        assertEquals("[\"71\"]", stuff.get("tagids").toString());

        host.get().findViewById(R.id.btn_manager).performClick();
        TypeEditActivity tags = open(TypeEditActivity.class, next(host.get(), TypeEditActivity.class));
        ListView tagList = (ListView) tags.findViewById(R.id.lv_type);
        // Every row named "活动现场" is clicked with a freshly made row view, which opens
        // NewTypeActivity for that tag.
        for (int i = 0; i < tagList.getCount(); i++) {
            if (((TagBean) tagList.getAdapter().getItem(i)).getName().equals("活动现场")) {
                tagList.performItemClick(tagList.getAdapter().getView(i, null, tagList), i, i);
            }
        }
        NewTypeActivity tag = open(NewTypeActivity.class, next(tags, NewTypeActivity.class));
        // The tag's grid holds 2 cells, the same count the new-tag screen reaches after one photo
        // is picked in the next test.
        assertEquals(2, ((GridView) tag.findViewById(R.id.gridview)).getAdapter().getCount());

        edit.findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation, and the latest AlertDialog's positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        assertEquals("删除成功！！", ShadowToast.getTextOfLatestToast());
        assertNull(stuffTitled("合唱排练"));
        // Resuming the kept detail screen makes it load again. With "合唱排练" gone, it shows "舞台布置",
        // the remaining post.
        back.pause().resume();
        Jobs.settle();
        assertEquals("舞台布置", ((TextView) detail.findViewById(R.id.tv_pic_name)).getText().toString());
    }

    @Test
    public void aNewTagGathersChosenPhotosAndIsRenamedAndDeleted() throws Exception {
        Jobs.server();
        File picture = Jobs.phoneFile(Environment.DIRECTORY_DCIM, "lecture.png", Jobs.png(4, 4));
        // post receives a bare intent holding only imgFiles, so the camera screen is skipped.
        post(new Intent().putExtra("imgFiles", picture.getPath()), "讲座现场");
        String stuffid = stuffTitled("讲座现场").get("stuffid").getAsString();

        TypeEditActivity tags = open(TypeEditActivity.class, new Intent());
        tags.findViewById(R.id.tv_new).performClick();
        // Kept as a controller so the screen can be paused and resumed once ChoosePicActivity
        // finishes.
        ActivityController<NewTypeActivity> creating = Robolectric.buildActivity(NewTypeActivity.class, next(tags, NewTypeActivity.class)).setup();
        GridView grid = (GridView) creating.get().findViewById(R.id.gridview);
        // Cell 0 of the tag's grid opens the photo chooser.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ChoosePicActivity pics = open(ChoosePicActivity.class, next(creating.get(), ChoosePicActivity.class));
        GridView all = (GridView) pics.findViewById(R.id.gridview);
        all.getAdapter().getView(0, null, all).findViewById(R.id.img_select).performClick();
        pics.findViewById(R.id.tv_save).performClick();
        assertTrue(pics.isFinishing());
        // After the chooser saves one pick and finishes, resuming the tag screen shows 2 cells.
        creating.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) creating.get().findViewById(R.id.ed_desc)).setText("讲座");
        creating.get().findViewById(R.id.tv_save).performClick();
        Jobs.settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JsonObject created = Jobs.server().store.find("staff_tags", "name", "讲座");
        String tagid = created.get("tagid").getAsString();
        // The new tag's id is read from the staff_tags record named "讲座" and must be the photo's
        // only entry in tagids.
        assertEquals("[\"" + tagid + "\"]", Jobs.server().store.find("memories", "stuffid", stuffid).get("tagids").toString());

        // Type "old" with the tagid and name opens the screen for an existing tag. The same intent
        // serves both the rename and the delete.
        Intent old = new Intent().putExtra("type", "old").putExtra("tagid", tagid).putExtra("name", "讲座");
        NewTypeActivity renaming = open(NewTypeActivity.class, old);
        ((EditText) renaming.findViewById(R.id.ed_desc)).setText("讲座照片");
        renaming.findViewById(R.id.tv_save).performClick();
        Jobs.settle();
        // created is the stored record, so the rename shows in it directly.
        assertEquals("讲座照片", created.get("name").getAsString());
        NewTypeActivity deleting = open(NewTypeActivity.class, old);
        deleting.findViewById(R.id.tv_delete).performClick();
        Jobs.settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(Jobs.server().store.find("staff_tags", "tagid", tagid));
    }

    @Test
    public void okOnTheTagChooserWithNoTagsKeepsItOpen() throws Exception {
        Jobs.server();
        File picture = Jobs.phoneFile(Environment.DIRECTORY_DCIM, "untagged.png", Jobs.png(4, 4));
        post(new Intent().putExtra("imgFiles", picture.getPath()), "未分组");
        JsonObject stuff = stuffTitled("未分组");
        // no tags have been made yet
        JsonArray tags = Jobs.server().store.list("staff_tags");
        // The live staff_tags array is copied to kept, then emptied in place so the server answers
        // with no tags. The finally block refills it for other tests.
        JsonArray kept = new JsonArray();
        kept.addAll(tags);
        while (tags.size() > 0) {
            tags.remove(0);
        }
        try {
            PicEditActivity edit = open(PicEditActivity.class, new Intent().putExtra("stuffid", stuff.get("stuffid").getAsString()));
            Jobs.tap(edit.findViewById(R.id.tv_add_type));
            ChooseTypeActivity choose = open(ChooseTypeActivity.class, next(edit, ChooseTypeActivity.class));
            assertEquals(0, ((ListView) choose.findViewById(R.id.lv_type)).getCount());
            Jobs.tap(choose.findViewById(R.id.tv_ok));
            Jobs.settle();
            // With no tag to choose, OK leaves the chooser open.
            assertFalse(choose.isFinishing());
        } finally {
            tags.addAll(kept);
        }
    }

    @Test
    public void choosingPhotosForATagLoadsTheOnesAfterTheFirstHundredKeepingThePicksOrAfterAFailedFirstLoad() throws Exception {
        // 120 photos with ids 9000 to 9119 and empty paths back the chooser's route.
        JsonArray all = new JsonArray();
        for (int i = 0; i < 120; i++) {
            JsonObject stuff = new JsonObject();
            stuff.addProperty("stuffid", String.valueOf(9000 + i));
            stuff.addProperty("path", "");
            all.add(stuff);
        }
        String route = "GET /api/whhm/hm/stuffs/unintag";
        // The handler serves a slice by the request's start and count, defaulting to 0 and 20.
        // answer returns the handler it replaced, which is kept and restored in finally.
        StubServer.Handler paged = req -> StubServer.ok("stuffs", Store.page(all, req.getInt("start", 0), req.getInt("count", 20)));
        StubServer.Handler kept = Jobs.server().answer(route, paged);
        try {
            ChoosePicActivity pics = open(ChoosePicActivity.class, new Intent().putExtra("tagid", "71"));
            GridView grid = (GridView) pics.findViewById(R.id.gridview);
            // The first load fills 100 cells from start 0. Pulling up then adds the remaining 20,
            // making 120.
            assertEquals(100, grid.getAdapter().getCount());
            // Photo 9000 is picked by tapping the first cell's cover before any further page
            // loads.
            Jobs.tap(grid.getChildAt(0).findViewById(R.id.img_cover));
            Jobs.pullUp(grid);
            Jobs.settle();
            assertEquals(120, grid.getAdapter().getCount());
            // With the route answering 503, the next pull-up fails. The refresh view's third
            // child, its footer, then reads "加载失败".
            Jobs.server().answer(route, req -> 503);
            Jobs.pullUp(grid);
            Jobs.settle();
            TextView footer = (TextView) ((ViewGroup) pics.findViewById(R.id.refresh_view)).getChildAt(2);
            assertEquals("加载失败", footer.getText().toString());
            // the photo picked before loading more is still picked when saving
            Jobs.tap(pics.findViewById(R.id.tv_save));
            // The pick made before loading more survives both the later page and the failed load.
            // Saving hands back exactly one photo, 9000, through SetContent's static list.
            assertEquals(1, SetContent.getList_new_pic().size());
            assertEquals("9000", SetContent.getList_new_pic().get(0).get("stuffid"));

            // the first load fails; pulling the empty grid down and up then brings the photos
            Jobs.server().answer(route, req -> 503);
            // This screen opens while the route fails, so its grid starts empty. The paged handler
            // is restored before the pulls.
            ChoosePicActivity failed = open(ChoosePicActivity.class, new Intent().putExtra("tagid", "71"));
            Jobs.server().answer(route, paged);
            GridView empty = (GridView) failed.findViewById(R.id.gridview);
            Jobs.pullDown(empty);
            Jobs.settle();
            // A pull-down brings 50 photos and a pull-up 50 more, 100 in all.
            assertEquals(50, empty.getAdapter().getCount());
            Jobs.pullUp(empty);
            Jobs.settle();
            assertEquals(100, empty.getAdapter().getCount());
        } finally {
            Jobs.server().answer(route, kept);
        }
    }
}
