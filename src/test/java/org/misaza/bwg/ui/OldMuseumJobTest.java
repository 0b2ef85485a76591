/*
 * Robolectric tests for the older museum screens, run against the stub server from Jobs.server(),
 * whose store also supplies the expected counts and ids. Each test builds an activity and settles
 * pending work with Jobs.settle(). It then checks list sizes and the intents that taps start. The
 * home test follows one path from home through the slide-in menu to the events list, an event's
 * detail page and a link in its web view. Two tests swap the events route's handler for one that
 * trims or fails the answer. They restore the saved handler in finally, so later code sees the
 * store's normal data again.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old museum pages (museum home, events and an event's detail, the museum list). */
@RunWith(RobolectricTestRunner.class)
public class OldMuseumJobTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheMuseumsAndItsEventsOpenAnEventsDetail() throws Exception {
        // The server is started before any activity is built so its first requests are answered;
        // the event template is put on the application before the detail page is built further
        // down.
        Jobs.server();
        ((YWDApplication) RuntimeEnvironment.getApplication()).setEvent_tpl(StubServer.text("event_tpl.txt"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Jobs.settle();
        // Counts stored destinations whose home field is true; entries without the field are
        // skipped. The page label is "/" plus that count, so three flagged entries give "/3".
        int homeDests = 0;
        for (com.google.gson.JsonElement d : Jobs.server().store.list("bwg_dests")) {
            if (d.getAsJsonObject().has("home") && d.getAsJsonObject().get("home").getAsBoolean()) {
                homeDests++;
            }
        }
        assertEquals("/" + homeDests, ((TextView) home.findViewById(R.id.tv_page1)).getText().toString());

        Jobs.tap(home.findViewById(R.id.btn_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Jobs.tap(home.findViewById(R.id.btn_scan));
        assertEquals(ZXingCaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the menu button slides the menu in, whose entries then take a tap
        Jobs.tap(home.findViewById(R.id.ivMore));
        // Advances the main looper by one second so the menu's slide-in has run before its entry
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Jobs.tap(home.findViewById(R.id.lin_activity));
        Intent open = shadowOf(home).getNextStartedActivity();
        MyActivityActivity events = Robolectric.buildActivity(MyActivityActivity.class, open).setup().get();
        Jobs.settle();
        ListView rows = (ListView) events.findViewById(R.id.lv_event);
        // The list holds at most ten events: with 14 stored it shows 10, and with 4 stored it
        // shows 4.
        assertEquals(Math.min(10, Jobs.server().store.list("events").size()), rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(events).getNextStartedActivity();
        String eventid = Jobs.server().store.list("events").get(0).getAsJsonObject().get("eventid").getAsString();
        assertEquals(eventid, detail.getStringExtra("eventid"));

        // The detail screen is built from the very intent the list started, so the eventid extra
        // reaches it unchanged.
        EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        Jobs.settle();
        WebView page = (WebView) event.findViewById(R.id.wv_desc);
        String title = Jobs.server().store.list("events").get(0).getAsJsonObject().get("title").getAsString();
        // The detail page is loaded from data with a base URL, not from a URL, and that data must
        // contain the first event's title as a JSON "title" field.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("\"title\":\"" + title + "\""));

        // A link carrying event= plus the id starts MainActivity of the events package with the
        // same eventid.
        Jobs.tapLink(page, "event=" + eventid);
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(org.misaza.whhm.ui.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(eventid, next.getStringExtra("eventid"));
    }

    @Test
    public void museumHomeListsTheMuseums() {
        Jobs.server();
        MuseumHomeActivity museums = Robolectric.buildActivity(MuseumHomeActivity.class).setup().get();
        Jobs.settle();
        RecyclerView list = (RecyclerView) museums.findViewById(R.id.museum_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        Jobs.tap(museums.findViewById(R.id.museum_qr_code));
        assertEquals(ZXingCaptureActivity.class.getName(), shadowOf(museums).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsRefreshedShowTheNewListAndOpenItsRows() {
        Jobs.server();
        MyActivityActivity events = Robolectric.buildActivity(MyActivityActivity.class).setup().get();
        Jobs.settle();
        ListView rows = (ListView) events.findViewById(R.id.lv_event);
        JsonArray all = Jobs.server().store.list("events");
        assertEquals(Math.min(10, all.size()), rows.getAdapter().getCount());
        // the server now lists the last event only; the screen's refresh is handed to it as a pull-to-refresh layout would
        String route = "GET /api/bwg/events";
        // Passing null returns the handler now in place, which the wrapper below delegates to and
        // the finally block puts back.
        StubServer.Handler answer = Jobs.server().answer(route, null);
        Jobs.server().answer(route, req -> {
            JsonObject json = (JsonObject) answer.handle(req);
            JsonArray list = json.getAsJsonArray("events");
            // Drops entries from the front until one remains, so only the last stored event is
            // answered; an empty list is left empty.
            while (list.size() > 1) {
                list.remove(0);
            }
            return json;
        });
        try {
            events.onRefresh(new PullToRefreshListLayout(events));
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        // After the refresh the adapter holds only that one event, and its row starts the last
        // stored event's detail.
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        String last = all.get(all.size() - 1).getAsJsonObject().get("eventid").getAsString();
        assertEquals(last, shadowOf(events).getNextStartedActivity().getStringExtra("eventid"));
    }

    @Test
    public void eventsThatFailedToLoadComeWithALoadMoreAndAFailedPullEnds() {
        String route = "GET /api/bwg/events";
        // Every events request is answered with status 503. That makes the first load, the refresh
        // and the first load more all fail.
        StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        MyActivityActivity events = Robolectric.buildActivity(MyActivityActivity.class).setup().get();
        // the screen's pulls are handed to it as a pull-to-refresh layout, with its own header and footer, would
        PullToRefreshListLayout pull = new PullToRefreshListLayout(events);
        // The list becomes the middle child, between the header at index 0 and the footer at index
        // 2 where the failure texts are read. Measuring lets the layout set up those views.
        pull.addView(new ListView(events));
        pull.measure(0, 0);
        try {
            Jobs.settle();
            events.onRefresh(pull);
            Jobs.settle();
            assertEquals("刷新失败", ((TextView) pull.getChildAt(0)).getText().toString());
            events.onLoadMore(pull);
            Jobs.settle();
            assertEquals("加载失败", ((TextView) pull.getChildAt(2)).getText().toString());
            // the server has more events by now: the next page brings ten
            Jobs.server().answer(route, req -> {
                // The retry's start offset is forced to 0 so the page is served from the start of
                // the store. The list then ends up holding every stored event, and the failure
                // view is gone.
                req.params.put("start", "0");
                return answer.handle(req);
            });
            events.onLoadMore(pull);
            Jobs.settle();
        } finally {
            // Puts the saved handler back even when an assertion inside the try fails.
            Jobs.server().answer(route, answer);
        }
        ListView rows = (ListView) events.findViewById(R.id.lv_event);
        assertEquals(Jobs.server().store.list("events").size(), rows.getAdapter().getCount());
        assertEquals(View.GONE, events.findViewById(R.id.rel_faile).getVisibility());
    }
}
