/*
 * Exercises the art tab of the main screen through its ViewPager of category pages. The tests
 * cover items per page, the area and type filter popup, rows starting their screens, a broadcast
 * that selects a page and the 预约 button. setUp builds the main activity, clicks the tab button and
 * looks up the ArtTogetherFragment, calling Jobs.settle between steps before the tab's views are
 * read. Two tests replace server handlers for a route with failing or delayed ones and put the
 * saved handler back in finally.
 */
package briviza.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import briviza.activity.ArtAllWebActivity;
import briviza.activity.ArtShowActivity;
import briviza.activity.TaoBookActivity;
import briviza.activity.TaoCultureActivity;
import briviza.activity.TestLogin;
import cn.gov.misaza.zhwh.MainFragmentActivity;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The art tab's category pages, the area filter, and a row opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ArtTabJobTest {

    /**
     * Rebuilt by setUp for each test; pages and the filter popup are read through tab.
     */
    private FragmentActivity host;
    private ArtTogetherFragment tab;

    @Before
    public void setUp() {
        // The server is obtained before the activity is built, since the tab starts requesting
        // during setup.
        Jobs.server();
        host = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        ((View) host.findViewById(R.id.ll_whhm)).performClick();
        tab = Jobs.fragment(host, ArtTogetherFragment.class);
        Jobs.settle();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The category page's list as the screen shows it. */
    private RecyclerView shown(int page) {
        // The casts expect a FragmentPagerAdapter of ArtDetailFragment pages, so page must be one
        // of the adapter's indices (0 to 6, given the count of 7 checked below).
        ArtDetailFragment detail = (ArtDetailFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) tab.getView().findViewById(R.id.id_art_viewpager)).getAdapter()).getItem(page);
        return (RecyclerView) detail.getView().findViewById(R.id.swipe_target);
    }

    private RecyclerView rows(int page) {
        RecyclerView list = shown(page);
        // Measuring and laying out at 480 by 2000 pixels makes the RecyclerView bind and attach
        // rows. Without this, getChildCount and findViewHolderForAdapterPosition would find no
        // rows to use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void categoriesListTheirItemsFilterByAreaAndOpen() {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.id_art_viewpager);
        // Seven pages; page 0 has three items, and with the list 2000 pixels tall all three are
        // attached as children.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("艺讯", pager.getAdapter().getPageTitle(0).toString());
        assertEquals(3, rows(0).getAdapter().getItemCount());
        assertEquals("each row shorter than the list", 3, rows(0).getChildCount());

        // The first row of page 0 opens the article screen with id 101 as an int extra.
        rows(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ArtAllWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("id", 0));

        // Selecting page 1 triggers its load, so the count is taken only after settling.
        pager.setCurrentItem(1);
        Jobs.settle();
        assertEquals(2, rows(1).getAdapter().getItemCount());

        tab.getView().findViewById(R.id.id_art_btn_filter).performClick();
        View popup = tab.popup.getPopupWindowView();
        ListView groups = (ListView) popup.findViewById(R.id.id_art_filter_lv);
        // Group 1 of the popup's list holds the area grid. Its item 2 is clicked with a null view,
        // so the grid's listener must work from position and id alone.
        View areaGroup = groups.getAdapter().getView(1, null, groups);
        GridView areas = (GridView) areaGroup.findViewById(R.id.id_art_filter_lv_gv);
        assertEquals("东乡", ((android.widget.TextView) areas.getAdapter().getView(2, null, areas)
                .findViewById(R.id.item_art_filter_gv_name)).getText().toString());
        areas.performItemClick(null, 2, 2);
        // Confirming reloads page 1 for the chosen area, leaving one of its two items, and that
        // row opens the event screen with id 202.
        popup.findViewById(R.id.id_art_filter_btn_confirm).performClick();
        Jobs.settle();

        RecyclerView filtered = rows(1);
        assertEquals(1, filtered.getAdapter().getItemCount());
        filtered.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent event = shadowOf(host).getNextStartedActivity();
        assertEquals(ArtShowActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(202, event.getIntExtra("id", 0));

        // The main screen picks a category page by its type and id.
        host.sendBroadcast(new Intent("com.viewpager.setItem").putExtra("type", "article").putExtra("id", 25));
        // After the broadcast with type article and id 25 is settled, the current page's title
        // must be 淘艺吧, the page read as index 6 below.
        Jobs.settle();
        assertEquals("淘艺吧", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        // A 淘艺吧 row opens its item; its 预约 books it for a logged-in user.
        View screen = host.getWindow().getDecorView();
        Jobs.frames(screen); // the pager slides to the page as the screen draws its frames
        View tao = shown(6).findViewHolderForAdapterPosition(0).itemView;
        View order = tao.findViewById(R.id.id_art_tao_btn_order);
        // Row 0 of page 6 and its order button are located in window coordinates. A tap at the
        // button's height but the row's middle must open the item screen (id 131), not the
        // booking.
        int[] row = new int[2], at = new int[2];
        tao.getLocationInWindow(row);
        order.getLocationInWindow(at);
        Jobs.tapAt(screen, row[0] + tao.getWidth() / 2f, at[1] + order.getHeight() / 2f); // the row's middle, level with 预约
        Intent item = shadowOf(host).getNextStartedActivity();
        assertEquals(TaoCultureActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(131, item.getIntExtra("id", 0));
        // Once logged in, tapping the button itself starts the booking screen for the same item.
        TestLogin.logIn("钱进");
        Jobs.tap(order);
        Intent book = shadowOf(host).getNextStartedActivity();
        assertEquals(TaoBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(131, book.getIntExtra("id", 0));
    }

    @Test
    public void theFilterShowsNothingTillItsListsHaveArrived() {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.id_art_viewpager);
        stubserver.StubServer server = Jobs.server();
        String types = "GET /api/whhm/yql/subcategorys", categories = "GET /api/whhm/home/categorys";
        // answer returns the handler it replaces, kept to restore it; both routes now answer 503.
        stubserver.StubServer.Handler typesAnswer = server.answer(types, req -> 503);
        stubserver.StubServer.Handler categoriesAnswer = server.answer(categories, req -> 503);
        try {
            // a tab whose types failed to load
            pager.setCurrentItem(2);
            Jobs.settle();
            // Page 2's types request failed, so the filter button must leave tab.popup null.
            Jobs.tap(tab.getView().findViewById(R.id.id_art_btn_filter));
            assertNull(tab.popup);

            // an art tab whose categories failed to load
            FragmentActivity other = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            Jobs.settle();
            // A second main screen whose categories request failed; its tab must show no popup
            // either.
            other.findViewById(R.id.ll_whhm).performClick();
            ArtTogetherFragment empty = Jobs.fragment(other, ArtTogetherFragment.class);
            Jobs.settle();
            Jobs.tap(empty.getView().findViewById(R.id.id_art_btn_filter));
            assertNull(empty.popup);
        } finally {
            // Restored in finally so a failing assertion does not leave 503 answers behind for
            // later tests.
            server.answer(types, typesAnswer);
            server.answer(categories, categoriesAnswer);
        }
    }

    @Test
    public void aTabLeftBeforeItsTypesArriveStillFiltersByItsOwnTypes() throws Exception {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.id_art_viewpager);
        // the server answers the sub-category requests only once the user has moved on two tabs
        stubserver.StubServer server = Jobs.server();
        String route = "GET /api/whhm/yql/subcategorys";
        // Passing null reads out the current handler; the wrapper then holds each sub-category
        // request on the server side until moved is counted down.
        stubserver.StubServer.Handler answer = server.answer(route, null);
        java.util.concurrent.CountDownLatch moved = new java.util.concurrent.CountDownLatch(1);
        server.answer(route, req -> {
            moved.await();
            return answer.handle(req);
        });
        try {
            // Pages 1 and 2 are selected while their requests are held, then released together, so
            // page 1's types arrive after the user has left it.
            pager.setCurrentItem(1);
            pager.setCurrentItem(2);
            moved.countDown();
            Jobs.settle();
        } finally {
            server.answer(route, answer);
        }

        // Back on page 1, group 0 of the filter must list page 1's own types, with 音乐 at index 1,
        // not those of page 2 settled in the same pass.
        pager.setCurrentItem(1);
        tab.getView().findViewById(R.id.id_art_btn_filter).performClick();
        ListView groups = (ListView) tab.popup.getPopupWindowView().findViewById(R.id.id_art_filter_lv);
        GridView types = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.id_art_filter_lv_gv);
        assertEquals("音乐", ((android.widget.TextView) types.getAdapter().getView(1, null, types)
                .findViewById(R.id.item_art_filter_gv_name)).getText().toString());
    }
}
