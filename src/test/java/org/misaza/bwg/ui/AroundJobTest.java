/*
 * Robolectric job tests of the around map, which marks the places near a museum on a Baidu map.
 * `around` opens this screen the way a user does: it builds the guide of museum 101, clicks its
 * around button, and builds the activity from the intent that the guide started. `marked` reads
 * the markers through `BaiduMapJobTest.markers` and drops the museum's own marker, so each
 * assertion compares only the neighbours. The tests cover several behaviours: opening the map,
 * stepping the topic bar, drawing and listing the museum's road, and narrowing the marks when the
 * user picks a smaller distance. `Guide.next` is called after each action so that pending requests
 * settle before the screen is checked.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** What is around a place, as markers within the chosen distance. */
@RunWith(RobolectricTestRunner.class)
public class AroundJobTest {

    /**
     * Running what is still queued on the main looper keeps this test's posted work from leaking
     * into the next test.
     */
    @After
    public void idle() {
        Guide.idle();
    }

    /** The places the map marks, other than the place itself. */
    private static TreeSet<String> marked(YWDAroundDestBaiduMapActivity screen, String own) {
        // The sorted set fixes the order used by the string comparisons. The order is by string,
        // not by number, so "1012" sorts before "102" because '1' < '2' at the fourth character.
        TreeSet<String> ids = new TreeSet<>(BaiduMapJobTest.markers(((MapView) screen.findViewById(R.id.bmapView)).getMap()).keySet());
        // Only the neighbours count, so the place's own marker is removed.
        ids.remove(own);
        return ids;
    }

    /** The around map of 江城博物馆, opened from its guide's 周边. */
    private static YWDAroundDestBaiduMapActivity around() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        guide.findViewById(R.id.btn_around).performClick();
        // The intent the guide started is handed to the new activity as the system would.
        YWDAroundDestBaiduMapActivity screen = Robolectric.buildActivity(YWDAroundDestBaiduMapActivity.class, Guide.next(guide)).setup().get();
        // This second `next` only lets the new screen's own requests settle; its result is not
        // used.
        Guide.next(screen);
        return screen;
    }

    @Test
    public void aroundOpensFromEachMuseumsGuide() {
        for (String[] museum : new String[][]{{"101", "江城博物馆"}, {"102", "运河民俗博物馆"}}) {
            TestMainActivity guide = Guide.guide(museum[0], museum[1], "dest");
            guide.findViewById(R.id.btn_around).performClick();
            Intent open = Guide.next(guide);
            // For a "dest" guide, the around button starts this map screen and no other.
            assertEquals(YWDAroundDestBaiduMapActivity.class.getName(), open.getComponent().getClassName());
            YWDAroundDestBaiduMapActivity screen = Robolectric.buildActivity(YWDAroundDestBaiduMapActivity.class, open).setup().get();
            // At least one place besides the museum itself must be marked.
            assertFalse(marked(screen, museum[0]).isEmpty());
            // The topic arrows belong to the topic bar, shown once a topic is picked.
            assertFalse(screen.findViewById(R.id.btn_front).isShown());
            assertFalse(screen.findViewById(R.id.btn_topic_next).isShown());
        }
    }

    @Test
    public void withATopicPickedThePlacesTitleStillPicksThePlace() {
        YWDAroundDestBaiduMapActivity screen = around();
        // The topic list opens first, and then its first row is picked, which brings up the topic
        // bar.
        Jobs.tap(screen.findViewById(R.id.btn_tese));
        Guide.next(screen);
        ((android.widget.ListView) screen.findViewById(R.id.lv_tese)).performItemClick(null, 0, 0);
        Guide.next(screen);
        // the arrows step to the next topic and back
        android.widget.TextView topic = (android.widget.TextView) screen.findViewById(R.id.img_topic_title);
        // The title is saved so the test can tell that stepping forward and then back returns to
        // the same topic.
        String first = topic.getText().toString();
        Jobs.tap(screen.findViewById(R.id.btn_front));
        Guide.next(screen);
        // The front arrow moves to a different topic.
        assertNotEquals(first, topic.getText().toString());
        Jobs.tap(screen.findViewById(R.id.btn_topic_next));
        Guide.next(screen);
        // The next arrow undoes the front arrow's step, at least with this data.
        assertEquals(first, topic.getText().toString());
        // Tapping the place's title while a topic is picked still selects the museum and shows its
        // name in the detail box.
        screen.findViewById(R.id.tv_title).performClick();
        assertEquals("江城博物馆", ((android.widget.TextView) screen.findViewById(R.id.tv_check_name)).getText().toString());
    }

    @Test
    public void theMuseumsRoadIsDrawnThroughItsPointsAndToldInKilometres() {
        YWDAroundDestBaiduMapActivity screen = around();
        List<LatLng> drawn = new ArrayList<>();
        // The points of every polyline are pooled, so the check does not depend on how the road is
        // split into lines.
        for (Overlay o : ((MapView) screen.findViewById(R.id.bmapView)).getMap().getOverlays()) {
            if (o instanceof Polyline) {
                drawn.addAll(((Polyline) o).getPoints());
            }
        }
        // Stored road sections are [longitude, latitude] pairs, so index 1 becomes the LatLng's
        // latitude and index 0 its longitude.
        for (JsonElement at : Jobs.server().store.find("bwg_roads", "roadid", "701").getAsJsonArray("roadsections")) {
            assertTrue(drawn.contains(new LatLng(at.getAsJsonArray().get(1).getAsDouble(), at.getAsJsonArray().get(0).getAsDouble())));
        }
        Jobs.tap(screen.findViewById(R.id.btn_road));
        Guide.next(screen);
        // the road that crosses the museum's road, then the museum's road, once
        ListView roads = (ListView) screen.findViewById(R.id.listview);
        // The list shows two rows, the crossing road first.
        assertEquals(2, roads.getChildCount());
        assertEquals("东关街", ((TextView) roads.getChildAt(0).findViewById(R.id.itemtitle)).getText().toString());
        // Tapping the second row, the museum's road, shows its length.
        Jobs.tap(roads.getChildAt(1));
        Guide.next(screen);
        assertEquals("全长1.8KM", ((TextView) screen.findViewById(R.id.tv_road_lenth)).getText().toString());
    }

    @Test
    public void aroundMarksThePlacesWithinTheChosenDistance() throws Exception {
        // What the guide does before it opens the map: the places within 5000 m, then the roads.
        YWDDest dest = JSONContents.DestMainContents(Guide.get("v2/dest?destid=1011").toString());
        // Only the calls matter here; their results are not kept in this test.
        JSONContents.get_around(Guide.get("v2/dest/around?destid=1011&distance=5000").toString());
        JSONContents.get_dest_roads(Guide.get("v2/dest/roads?destid=1011").toString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YWDAroundDestBaiduMapActivity.class);
        // These extras copy what the guide sends. `topic_count` arrives as a string, so a
        // non-numeric value would throw before the screen is built.
        open.putExtra("around_all", 0);
        open.putExtra("dest_name", dest.getName());
        open.putExtra("Baidu_lnglat", dest.getBaidu_lnglat());
        open.putExtra("Cover", "");
        open.putExtra("dest_id", "1011");
        open.putExtra("Baidu_range", dest.getBaidu_range());
        open.putExtra("topic_count", Integer.parseInt(dest.getTopic_count()));
        YWDAroundDestBaiduMapActivity screen = Robolectric.buildActivity(YWDAroundDestBaiduMapActivity.class, open).setup().get();
        // At the default 5000 m, five neighbours are marked.
        assertEquals("[101, 1012, 102, 1021, 1022]", marked(screen, "1011").toString());

        // The distance button opens a popup, which the shadow application reports as its latest
        // popup window.
        screen.findViewById(R.id.btn_km).performClick();
        PopupWindow distances = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        distances.getContentView().findViewById(R.id.btn_km1000).performClick();
        Guide.next(screen);
        // Picking 1000 m leaves two neighbours marked.
        assertEquals("[101, 1012]", marked(screen, "1011").toString());
        // the places' kind, picked from the start, lists its sub-kinds when tapped
        Jobs.tap(screen.findViewById(R.id.btn_scenic));
        PopupWindow kinds = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different popup instance that is showing proves the kind button opened its own window
        // rather than reusing the distance popup.
        assertTrue(kinds != distances && kinds.isShowing());
        Jobs.tap(screen.findViewById(R.id.btn_back));
        // The back button finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
