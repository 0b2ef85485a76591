/*
 * Robolectric job tests of the hand-drawn map: the guide's map tab, its topics and categories, and
 * the area map opened from a scenic spot. `widget` finds the map widget inside a screen's map
 * frame, and `handMapTab` opens the tab and returns the fragment's view. `tapPlace` turns a
 * place's hand-map position into a screen point and taps it. Most tests tap a place and then check
 * the popup, caption or detail box that appears, or check that it is missing. Several tests change
 * records in the shared stub store for their data, and they restore those records in `finally`
 * blocks.
 */
package org.misaza.bwg.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.robolectric.RobolectricTestRunner;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.ScreenUtils;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hand-drawn map tab, its topics and the area map show places as objects; touching one shows its popup. */
@RunWith(RobolectricTestRunner.class)
public class HandMapJobTest {

    @After
    public void idle() {
        // Running what is still queued on the main looper keeps posted work from reaching the next
        // test.
        Guide.idle();
    }

    /** The map widget in the screen's map frame. */
    static MapWidget widget(View root) {
        // The map widget is the first `MapWidget` child of this frame; if there is none, the
        // helper returns null.
        ViewGroup frame = (ViewGroup) root.findViewById(R.id.rootLayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof MapWidget) {
                return (MapWidget) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the map just above the map point of a place at hand-map position xy, a second after any earlier tap. */
    static void tapPlace(MapWidget map, int x, int y) {
        // The main looper's clock moves on a second and runs what falls due, so timed work from an
        // earlier tap is finished.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        // A hand-map unit is 4 map pixels. For example, x 120 at scale 0.5 with scroll 100 gives
        // round(120 * 4 * 0.5) - 100 = 140.
        int screenX = Math.round(x * 4 * map.getScale()) - map.getScrollX();
        // For example, y 75 at scale 1 with no scroll gives 300 - 0 - 3 = 297.
        int screenY = Math.round(y * 4 * map.getScale()) - map.getScrollY() - 3;
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same point 10 ms apart form a tap.
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
        map.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, screenX, screenY, 0));
        // Idling lets the popup the tap posts appear.
        Guide.idle();
    }

    /** The guide's hand-drawn map tab (its fragment's view), once the tab is chosen. */
    static View handMapTab(TestMainActivity guide) {
        // The view is read only after the tab's page has slid in.
        Guide.tab(guide, R.id.btn_dest);
        return Jobs.fragment(guide, YWDFragmentHandMap.class).getView();
    }

    @Test
    public void handDrawnMapTabShowsTheMapItsFullMapAndBack() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        View tab = handMapTab(guide);
        View map = tab.findViewById(R.id.rootLayout);
        // A positive height shows that the map was laid out in the tab.
        assertTrue("the map is drawn in the tab", map.getHeight() > 0);
        // The hide button enlarges the map to the screen's height and shows the back button.
        tab.findViewById(R.id.lin_hide).performClick();
        Guide.next(guide);
        assertEquals(ScreenUtils.getScreenHeight(guide), map.getLayoutParams().height);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lin_back).getVisibility());
        tab.findViewById(R.id.lin_back).performClick();
        Guide.next(guide);
        // Going back returns the map to 250 dp.
        assertEquals(DensityUtils.dp2px(guide, 250), map.getLayoutParams().height);
        // The bottom bar's back button finishes the guide.
        guide.findViewById(R.id.btn_map_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void handDrawnMapTabShowsThePlacesAndATouchedPlacesPopup() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        guide.findViewById(R.id.btn_dest).performClick();
        Guide.next(guide);
        MapWidget map = widget(guide.findViewById(R.id.rootLayout).getRootView());
        assertNotNull(map);
        // (120, 75) is the calligraphy hall's place on museum 101's map.
        tapPlace(map, 120, 75);
        TextView caption = (TextView) guide.findViewById(R.id.tv_point_caption);
        assertEquals("书画馆", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void areaMapFromAScenicSpotShowsItsParentsPlaces() {
        // The area map of spot 1011 receives the spot's id and its parent's three places.
        TestMainActivity guide = Guide.guide("1011", "青铜器展厅", "scenic");
        guide.findViewById(R.id.btn_around).performClick();
        android.content.Intent open = Guide.next(guide);
        assertEquals(YWDAddressHandMapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1011", open.getStringExtra("destid"));
        assertEquals(3, ((java.util.List<?>) open.getSerializableExtra("dest_childs")).size());
        YWDAddressHandMapActivity area = org.robolectric.Robolectric.buildActivity(YWDAddressHandMapActivity.class, open).setup().get();
        Guide.next(area);
        MapWidget map = widget(area.getWindow().getDecorView());
        tapPlace(map, 120, 75);
        assertEquals("书画馆", ((TextView) area.findViewById(R.id.tv_check_name)).getText().toString());
        assertEquals(View.VISIBLE, area.findViewById(R.id.lay_dest_detail).getVisibility());
        // Tapping the detail box opens the tapped place's own guide.
        area.findViewById(R.id.lay_dest_detail).performClick();
        android.content.Intent place = Guide.next(area);
        assertEquals(TestMainActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("书画馆", place.getStringExtra("dest_name"));
    }

    @Test
    public void areaMapsTopicBoxOpensTheTopic() {
        TestMainActivity guide = Guide.guide("1012", "书画馆", "scenic");
        guide.findViewById(R.id.btn_around).performClick();
        YWDAddressHandMapActivity area = org.robolectric.Robolectric.buildActivity(YWDAddressHandMapActivity.class, Guide.next(guide)).setup().get();
        Guide.next(area);
        // The arrows that step through the topics show only once a topic is picked.
        assertEquals(false, area.findViewById(R.id.btn_front).isShown());
        Jobs.tap(area.findViewById(R.id.btn_tese));
        Guide.next(area);
        ((android.widget.ListView) area.findViewById(R.id.lv_tese)).performItemClick(null, 0, 0);
        Guide.next(area);
        assertEquals(true, area.findViewById(R.id.btn_front).isShown());
        // Tapping the topic box opens the topic's detail page with the picked topic as an extra.
        area.findViewById(R.id.layout_topic_check).performClick();
        android.content.Intent topic = Guide.next(area);
        assertEquals(TeSeDetailActivity.class.getName(), topic.getComponent().getClassName());
        org.misaza.bwg.com.belnotro.bean.TopicDetail picked = (org.misaza.bwg.com.belnotro.bean.TopicDetail) topic.getSerializableExtra("topicDetail");
        assertNotNull(picked);
        TeSeDetailActivity page = org.robolectric.Robolectric.buildActivity(TeSeDetailActivity.class, topic).setup().get();
        // The detail page's title is the title of the topic it was given.
        assertEquals(picked.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aTopicsPlacesShowOnTheHandDrawnMap() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        View tab = handMapTab(guide);
        Jobs.tap(tab.findViewById(R.id.btn_tese));
        Guide.next(guide);
        android.widget.ListView topics = (android.widget.ListView) tab.findViewById(R.id.lv_tese);
        // Museum 101 has four topics, and the third (index 2) is picked.
        assertEquals(4, topics.getAdapter().getCount());
        topics.performItemClick(null, 2, 2);
        Guide.next(guide);
        // Only the topic's place (the bronze hall) is on the map now: the calligraphy hall's spot is empty.
        tapPlace(widget(tab), 120, 75);
        // A null lookup means no caption view is in the tab, so no popup was made.
        assertEquals(null, tab.findViewById(R.id.tv_point_caption));
        // (55, 45) is the bronze hall's place.
        tapPlace(widget(tab), 55, 45);
        assertEquals("青铜器展厅", ((TextView) tab.findViewById(R.id.tv_point_caption)).getText().toString());
    }

    @Test
    public void onTheFullMapATouchOffTheTopicsPlacesShowsWhereItWas() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        View tab = handMapTab(guide);
        tab.findViewById(R.id.lin_hide).performClick();
        Guide.next(guide);
        // This tap on the full map happens before any topic is picked.
        tapPlace(widget(tab), 120, 75);
        tab.findViewById(R.id.btn_tese).performClick();
        Guide.next(guide);
        ((android.widget.ListView) tab.findViewById(R.id.lv_tese)).performItemClick(null, 0, 0);
        Guide.next(guide);
        tapPlace(widget(tab), 120, 75);
        // Once a topic is picked, touching a spot off its places shows this text.
        assertEquals("Shows where user touched", ((TextView) tab.findViewById(R.id.tv_map_point_detail)).getText().toString());
    }

    @Test
    public void aPlaceOfAKindNotOnTheMapLeavesTheNextPlacesPinPlain() {
        // The record is changed in place in the server's store, so the `finally` block restores
        // its kind for later tests.
        com.google.gson.JsonObject bronze = Jobs.server().store.find("bwg_dests", "destid", "1011");
        bronze.addProperty("poitype", "chukou");
        try {
            View tab = handMapTab(Guide.guide("101", "江城博物馆", "dest"));
            // The calligraphy hall is no key place: its plain pin is shorter than a numbered key pin.
            tapPlace(widget(tab), 120, 61);
            assertEquals(null, tab.findViewById(R.id.tv_point_caption));
            tapPlace(widget(tab), 120, 75);
            assertEquals("书画馆", ((TextView) tab.findViewById(R.id.tv_point_caption)).getText().toString());
        } finally {
            bronze.addProperty("poitype", "dest");
        }
    }

    @Test
    public void onTheFullMapACategoryDropsThePinPickedBefore() {
        // The old category is kept so the `finally` block can put it back.
        com.google.gson.JsonObject centre = Jobs.server().store.find("bwg_dests", "destid", "1013");
        com.google.gson.JsonElement was = centre.get("category");
        centre.add("category", com.google.gson.JsonParser.parseString("[\"scenic\", \"life\"]"));
        try {
            TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
            View tab = handMapTab(guide);
            tab.findViewById(R.id.lin_hide).performClick();
            Guide.next(guide);
            // This first tap picks the bronze hall's pin on the full map.
            tapPlace(widget(tab), 55, 45);
            // The life category leaves only the service centre, place 1013, in view.
            Jobs.tap(tab.findViewById(R.id.btn_life));
            Guide.next(guide);
            // Only the service centre, which has no map point, is on the map now.
            tapPlace(widget(tab), 55, 45);
            // Tapping the old pin's spot now shows no detail.
            assertEquals(null, tab.findViewById(R.id.tv_map_point_detail));
        } finally {
            centre.add("category", was);
        }
    }

    @Test
    public void leavingTheGuideBeforeItsPagesListsComeDoesNotCrash() throws Exception {
        // the places of the hand-drawn map (101) or the Baidu map (102), a scenic spot's comments (1011), and the
        // memories and notices come, or fail, only after the user has gone back: the server answers one at a time
        stubserver.StubServer server = Jobs.server();
        // Setting up the started device is done once, before the loops.
        Guide.started();
        // The memory gives the memory list something to send; it is removed from the store at the
        // end.
        String memory = cn.gov.misaza.zhwh.MyMemoriesAndCommentsJobTest.memory(server.store.find("users", "userid", "1"), "江边");
        // These routes are held, so their answers come only after the screen is gone.
        String[] routes = {"GET /api/bwg/v2/dest/childs", "GET /api/bwg/comments", "GET /api/bwg/memory/list", "GET /api/bwg/notice/list"};
        String[][] guides = {{"101", "dest"}, {"102", "dest"}, {"1011", "scenic"}};
        for (String[] guide : guides) {
            // Each guide is run twice, once with the held answers succeeding and once failing,
            // which makes six runs in all.
            for (boolean fail : new boolean[] {false, true}) {
                // `asked` drops to zero once a held route is hit, and `left` releases the held
                // answers.
                java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1), left = new java.util.concurrent.CountDownLatch(1);
                // The replaced handlers are returned so `putBack` can restore them.
                stubserver.StubServer.Handler[] answers = Jobs.hold(routes, fail, asked, left);
                try {
                    org.robolectric.android.controller.ActivityController<TestMainActivity> screen =
                            org.robolectric.Robolectric.buildActivity(TestMainActivity.class, Guide.intent(guide[0], "博物馆", guide[1])).setup();
                    // The test waits up to 250 times 20 ms, about 5 s, idling the looper between
                    // waits so the screen can send its requests.
                    for (int i = 0; i < 250 && !asked.await(20, java.util.concurrent.TimeUnit.MILLISECONDS); i++) {
                        Guide.idle();
                    }
                    // The test fails if no held route was hit.
                    assertEquals(0, asked.getCount());
                    // The screen is destroyed while its answer is still held.
                    screen.pause().stop().destroy();
                    // The answers are released and then settled, so they reach a screen that has
                    // already been destroyed.
                    left.countDown();
                    Jobs.settle();
                } finally {
                    // Counting down again in `finally` frees a held server thread if an assertion
                    // failed; on a latch already at zero, the call changes nothing.
                    left.countDown();
                    // The original handlers go back before the next run.
                    Jobs.putBack(routes, answers);
                }
            }
        }
        // The memory added for this test is taken out of the store.
        server.store.list("memories").remove(server.store.find("memories", "memoryid", memory));
    }
}
