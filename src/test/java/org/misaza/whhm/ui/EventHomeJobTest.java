/*
 * Drives the event home's web page, its nearby list, the keyword and category search screen and
 * HomePageActivity against the stub server. The web page's links are followed by calling its
 * JavaScript interface through Jobs.tapLink, and screens that would be started are checked through
 * their recorded intents. Location comes from the stub.location system property, which the @After
 * method clears. One test makes a server route fail for a while and then restores the route's
 * earlier handler.
 */
package org.misaza.whhm.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belnotro.util.YWDApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event home, its web home's links and the nearby events. */
@RunWith(RobolectricTestRunner.class)
public class EventHomeJobTest {

    @After
    public void idle() {
        // Clears the location set by these tests before the looper runs, so later tests do not see
        // it.
        System.clearProperty("stub.location");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webHomeLinksAndNearbyEventsNearestFirst() throws Exception {
        Jobs.server();
        // Puts the phone close to the stub events, so the nearby tab finds some of them.
        System.setProperty("stub.location", "29.8201,121.5501");
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setWhhm_home_tpl(stubserver.StubServer.text("whhm_home_tpl.txt"));
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        WebView web = (WebView) home.findViewById(R.id.wv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("鼓楼社区合唱音乐会"));
        // Calling onPageFinished by hand is what makes the home push its event data into the page
        // through the javascript:setData( URL checked below.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        Jobs.settle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setData("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("海边露天电影"));
        Jobs.tapLink(web, "event=301");
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        // The event link's id is passed on unchanged as the eventid extra.
        assertEquals("301", event.getStringExtra("eventid"));
        Jobs.tapLink(web, "category=12");
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(EventSearchActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("12", category.getStringExtra("categoryid"));

        Jobs.tap(home.findViewById(R.id.lin_nearby));
        Jobs.settle();
        // The nearby tab's pager has to take up more than half the window, so that its list is
        // laid out with rows.
        assertTrue(home.findViewById(R.id.viewPager1).getHeight() > home.getWindow().getDecorView().getHeight() / 2);
        ListView list = (ListView) home.findViewById(R.id.lv_around_event);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("鼓楼社区合唱音乐会", ((ListEventBean) list.getAdapter().getItem(0)).getTitle());
        assertEquals("非遗刺绣体验课", ((ListEventBean) list.getAdapter().getItem(1)).getTitle());
        // Row 1 is the second-nearest event, whose id is 302.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("302", opened.getStringExtra("eventid"));
    }

    /** Nearby events refreshed far from them end the refresh with no rows left; a failed refresh ends it too. */
    @Test
    public void refreshingNearbyEventsFarAwayOrWhenTheServerFailsEndsTheRefresh() throws Exception {
        Jobs.server();
        System.setProperty("stub.location", "29.8201,121.5501");
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        Jobs.tap(home.findViewById(R.id.lin_nearby));
        Jobs.settle();
        ListView list = (ListView) home.findViewById(R.id.lv_around_event);
        assertEquals(3, list.getAdapter().getCount());
        com.quanotec.pulltorefresh.PullToRefreshPlaceListLayout pull =
                (com.quanotec.pulltorefresh.PullToRefreshPlaceListLayout) home.findViewById(R.id.refresh_view);
        NearByEventActivity nearby = Jobs.fragment(home, NearByEventActivity.class);
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        // The stub's location and the app's stored lat and lon are both moved far away, so the
        // refresh sees the new place whichever of the two it reads.
        System.setProperty("stub.location", "39.9042,116.4074");
        app.setLat(39.9042);
        app.setLon(116.4074);
        // The refresh is called directly on the fragment with the pull layout, so no finger drag
        // is needed.
        nearby.onRefresh(pull);
        Jobs.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_not_in_ningbo).getVisibility());
        // A refresh that finds nothing still ends as a success; the pull layout's first child
        // shows its result text.
        assertEquals("刷新成功", ((android.widget.TextView) pull.getChildAt(0)).getText().toString());

        String route = "GET /api/whhm/events/nearby";
        // answer returns the route's handler from before, which the finally block puts back, so a
        // failing assert cannot leave the route answering 503.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            nearby.onRefresh(pull);
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        assertEquals("刷新失败", ((android.widget.TextView) pull.getChildAt(0)).getText().toString());
    }

    /** The event search screen as the home's search button opens it. */
    private static EventSearchActivity searchScreen() {
        // The "search" type opens the screen empty, waiting for a keyword.
        return Robolectric.buildActivity(EventSearchActivity.class, new Intent().putExtra("type", "search")).setup().get();
    }

    /** The event search screen as a category link opens it, with its first answer in. */
    private static EventSearchActivity categoryScreen(String categoryid) {
        EventSearchActivity category = Robolectric.buildActivity(EventSearchActivity.class,
                new Intent().putExtra("type", "type").putExtra("categoryid", categoryid)).setup().get();
        // Settling here means callers get the screen with its first category answer already in the
        // list.
        Jobs.settle();
        return category;
    }

    private static String title(ListView list, int row) {
        return ((ListEventBean) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void searchByKeywordWithHistoryAndByCategory() {
        Jobs.server();
        EventSearchActivity search = searchScreen();
        EditText box = (EditText) search.findViewById(R.id.ed_search);
        Jobs.send(box, "音乐会");
        ListView list = (ListView) search.findViewById(R.id.lv_event);
        // The search box has to lie above the results on screen.
        assertTrue(Jobs.above(box, list));
        assertEquals(2, list.getAdapter().getCount());
        // Both titles hold the keyword, in the order the server returns them.
        assertEquals("新年音乐会", title(list, 0));
        assertEquals("鼓楼社区合唱音乐会", title(list, 1));
        Jobs.tap(search.findViewById(R.id.btn_clear));
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lin_history).getVisibility());
        // A second search screen reads the saved history, so the keyword survives beyond the
        // screen where it was typed.
        EventSearchActivity again = searchScreen();
        ListView history = (ListView) again.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("音乐会", history.getAdapter().getItem(0).toString());
        // a search that finds nothing leaves no earlier row to tap
        Jobs.send(box, "音乐会门票");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lin_faile).getVisibility());
        // The not-found panel is opaque, so it covers the list behind it.
        assertTrue(search.findViewById(R.id.lin_faile).isOpaque());
        assertEquals(0, list.getAdapter().getCount());

        EventSearchActivity category = categoryScreen("11");
        ListView found = (ListView) category.findViewById(R.id.lv_event);
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("海边露天电影", title(found, 1));
        AdapterView<?> types = (AdapterView<?>) category.findViewById(R.id.lv_type);
        assertEquals("全部", ((java.util.Map<?, ?>) types.getAdapter().getItem(0)).get("name"));
        // The first type row, "全部", lists every event in the store.
        Jobs.tap(types.getChildAt(0));
        Jobs.settle();
        assertEquals(Jobs.server().store.list("events").size(), found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingACategoryListShowsANewEvent() {
        Jobs.server();
        EventSearchActivity category = categoryScreen("11");
        ListView found = (ListView) category.findViewById(R.id.lv_event);
        assertEquals(2, found.getAdapter().getCount());
        // The copy of event 305 keeps its category, so it shows under category 11. deepCopy leaves
        // the stored original unchanged when the id and title are overwritten.
        com.google.gson.JsonObject added = Jobs.server().store.find("events", "eventid", "305").deepCopy();
        added.addProperty("eventid", 306);
        added.addProperty("title", "广场舞展演");
        Jobs.server().store.add("events", added);
        category.onRefresh((com.quanotec.pulltorefresh.PullToRefreshListLayout) category.findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(3, found.getAdapter().getCount());
        // The new event comes last, at index 2, after the two rows already shown.
        assertEquals("广场舞展演", title(found, 2));
    }

    @Test
    public void homePageActivityShowsTheHomeAndOpensSearch() {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setWhhm_home_tpl(stubserver.StubServer.text("whhm_home_tpl.txt"));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        WebView web = (WebView) home.findViewById(R.id.wv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("鼓楼社区合唱音乐会"));
        home.findViewById(R.id.btn_whhm_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(EventSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search button opens the same search screen in its "search" type.
        assertEquals("search", search.getStringExtra("type"));
        home.findViewById(R.id.btn_whhm_back).performClick();
        assertTrue(home.isFinishing());
    }
}
