/*
 * Robolectric tests drive a tour line from its detail screen through its stops. Each test loads a
 * destination's content from the guide server into SetContent, puts the user's position on the
 * YWDApplication, and opens LineDetailActivity for the line id found in that content. From there
 * the taps lead to the next-stop screen, the hand-drawn or Baidu line map, and a stop's
 * introduction. Each started intent is checked, and the target activity is then built from it.
 * Audio durations are registered with ShadowMediaPlayer before playback, and the play state is
 * read back from the application.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.belnotro.util.YWDApplication;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.misaza.bwg.com.belnotro.adapter.ListViewMusicAdapter;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.gov.misaza.zhwh.R;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tour line's stops and the way to the next one, on the hand-drawn map of a museum that has one, else on the Baidu map; a stop's introduction. */
@RunWith(RobolectricTestRunner.class)
public class LinesJobTest {

    @After
    public void idle() {
        // Runs Guide.idle after every test in this class.
        Guide.idle();
    }

    /** Opens the line as the guide of that destination does, the user standing at lon/lat. */
    private static LineDetailActivity line(String destid, double lon, double lat) throws Exception {
        // The activity has already been taken through setup by lineController; tests that must
        // later destroy the screen call lineController themselves.
        return lineController(destid, lon, lat).get();
    }

    /** The same, as its controller, to close it. */
    private static org.robolectric.android.controller.ActivityController<LineDetailActivity> lineController(String destid, double lon, double lat) throws Exception {
        // The destination content has to be set before the screen is built, because the line id
        // below is read out of it; the request path carries the destination id, for example
        // v2/dest?destid=101.
        SetContent.setDest_content(JSONContents.DestMainContents(Guide.get("v2/dest?destid=" + destid).toString()));
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        Guide.bindMedia();
        // The position is set on the application before setup, so the screen has it when it opens;
        // one test places the user over 1000 km from the stops.
        app.setLon(lon);
        app.setLat(lat);
        // The leading .* is greedy, so the capture is the last "lineid" in the lines JSON: from
        // [{"lineid":"7"},{"lineid":"9"}] the result is 9. If nothing matches, replaceAll returns
        // the whole string unchanged, and because . stops at line breaks, a multi-line value would
        // be replaced line by line.
        String lineid = SetContent.getDest_content().getLines().replaceAll(".*\"lineid\":\"(\\d+)\".*", "$1");
        Intent open = new Intent(app, LineDetailActivity.class).putExtra("lineid", lineid);
        // setup() takes the activity through create, start, resume and making it visible before it
        // is returned.
        org.robolectric.android.controller.ActivityController<LineDetailActivity> screen = Robolectric.buildActivity(LineDetailActivity.class, open).setup();
        // The intent returned here is dropped.
        Guide.next(screen.get());
        return screen;
    }

    @Test
    public void lineStopsOnTheHandDrawnMapAndAStopsIntroduction() throws Exception {
        // Destination 101's line map opens hand-drawn, as the map test below checks.
        LineDetailActivity detail = line("101", 119.4221, 32.3940);
        ListView stops = (ListView) detail.findViewById(R.id.lv_line_dest);
        // The line has two stops, so the stops list has two rows.
        assertEquals(2, stops.getAdapter().getCount());
        // a tap on the first stop, 青铜器展厅, opens its row; 播放 plays its audio and the row shows it playing; its audio row pauses and resumes
        YWDApplication app = (YWDApplication) detail.getApplication();
        // Durations are registered per URL before any tap: 95000 ms for the first stop's audio and
        // 150000 ms for the second stop's. The hand map later reads the second one back as 02:30,
        // since 150 s is 2 min 30 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/bwg/1011/intro.mp3"), new ShadowMediaPlayer.MediaInfo(95000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/bwg/1012/intro.mp3"), new ShadowMediaPlayer.MediaInfo(150000, 0));
        Jobs.tap(stops.getChildAt(0));
        // The play button is scrolled into view before it is tapped.
        Jobs.scrollTo(stops.getChildAt(0).findViewById(R.id.btn_audio_play));
        Jobs.tap(stops.getChildAt(0).findViewById(R.id.btn_audio_play));
        assertEquals("青铜器展厅概览", app.getMusic_name());
        View playing = stops.getChildAt(0).findViewById(R.id.rel_play);
        assertEquals(View.VISIBLE, playing.getVisibility());
        assertTrue(((ImageView) playing.findViewById(R.id.img_play)).getDrawable() instanceof AnimationDrawable);
        ListView audios = (ListView) stops.getChildAt(0).findViewById(R.id.lv_music);
        // the stop's one audio is listed once, by its own title
        assertEquals(1, audios.getAdapter().getCount());
        assertEquals("青铜器展厅概览", ((TextView) audios.getChildAt(0).findViewById(R.id.audio_name)).getText().toString());
        Jobs.scrollTo(audios.getChildAt(0));
        // The first tap on the playing audio row pauses it and the second resumes it, both read
        // through isPlayMusic.
        Jobs.tap(audios.getChildAt(0));
        assertFalse(app.isPlayMusic());
        Jobs.tap(audios.getChildAt(0));
        assertTrue(app.isPlayMusic());
        // getView with a null convertView builds a fresh row for position 0 instead of using the
        // row on screen; clicking that row's lin_next starts the next-stop screen for index 0.
        stops.getAdapter().getView(0, null, stops).findViewById(R.id.lin_next).performClick();
        Intent next = Guide.next(detail);
        assertEquals(NextLineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        // Built only to show that the next-stop screen opens from that intent without failing.
        Robolectric.buildActivity(NextLineActivity.class, next).setup();

        // For 101 the bottom map button opens LineHandMapActivity, passing the map image URL and
        // the destination id as extras.
        detail.findViewById(R.id.btn_bottom_map).performClick();
        Intent open = Guide.next(detail);
        assertEquals(LineHandMapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://portal.example/files/bwg/map/101/map.png", open.getStringExtra("mapUrl"));
        assertEquals("101", open.getStringExtra("dest_id"));
        LineHandMapActivity map = Robolectric.buildActivity(LineHandMapActivity.class, open).setup().get();
        assertEquals("书画馆", ((TextView) map.findViewById(R.id.tv_dest_name)).getText().toString());
        // btn_scan is the hand map's animated button; the Baidu map passes btn_photo instead.
        listenAndWatch(map, R.id.btn_scan);
        ListView music = (ListView) map.findViewById(R.id.lv_music);
        // The 150000 ms registered above is shown as 02:30.
        assertEquals("02:30", ((TextView) music.getChildAt(0).findViewById(R.id.audio_all_time)).getText().toString());
        // btn_du opens the shown stop's introduction, and the introduction text travels as the
        // desc extra.
        map.findViewById(R.id.btn_du).performClick();
        Intent intro = Guide.next(map);
        assertEquals(LineDestIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("明清书画与地方名家作品。", intro.getStringExtra("desc"));
        Robolectric.buildActivity(LineDestIntroActivity.class, intro).setup();

        // On the hand map, btn_hand_map switches to the Baidu line map, where the same
        // listen-and-watch steps are repeated.
        Jobs.tap(map.findViewById(R.id.btn_hand_map));
        Intent baidu = Guide.next(map);
        assertEquals(LineBaiduMapActivity.class.getName(), baidu.getComponent().getClassName());
        listenAndWatch(Robolectric.buildActivity(LineBaiduMapActivity.class, baidu).setup().get(), R.id.btn_photo);
    }

    @Test
    public void closingTheLineLetsGoOfItsStopsAudioLists() throws Exception {
        // Kept as a controller so the screen can be taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<LineDetailActivity> detail = lineController("101", 119.4221, 32.3940);
        // Tapping the first stop opens its row and brings up that stop's audio list.
        Jobs.tap(((ListView) detail.get().findViewById(R.id.lv_line_dest)).getChildAt(0));
        detail.pause().stop().destroy();
        // After destroy, no registered receiver may be a ListViewMusicAdapter or a class nested in
        // it; startsWith on the class name also catches inner and anonymous classes such as
        // ListViewMusicAdapter$1.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith(ListViewMusicAdapter.class.getName()));
        }
    }

    /** 听 plays the stop's audio with the scan button animating, and its audio row pauses and resumes it; 看 lists its video, whose tap pauses the audio and opens a player. */
    private static void listenAndWatch(android.app.Activity map, int scan) {
        // map is either the hand map or the Baidu map screen; both use the same view ids.
        YWDApplication app = (YWDApplication) map.getApplication();
        Jobs.tap(map.findViewById(R.id.btn_ting));
        assertEquals("书画馆讲解", app.getMusic_name());
        assertTrue(app.isPlayMusic());
        // scan names the button whose drawable must be a running AnimationDrawable; the cast fails
        // the test if it holds any other drawable.
        assertTrue(((AnimationDrawable) ((ImageView) map.findViewById(scan)).getDrawable()).isRunning());
        // the maps size the audio list to 51dp a row, so its middle lies on its one row
        View audio = map.findViewById(R.id.lv_music);
        // Jobs.tap on the list view lands on its middle, which is its single row.
        Jobs.tap(audio);
        assertFalse(app.isPlayMusic());
        Jobs.tap(audio);
        assertTrue(app.isPlayMusic());
        // 看 brings up the video list; a tap on its first entry starts a VIEW intent for that
        // stop's video and pauses the audio.
        Jobs.tap(map.findViewById(R.id.btn_kan));
        Jobs.tap(((AdapterView<?>) map.findViewById(R.id.horizon_listview_audio)).getChildAt(0));
        Intent player = Guide.next(map);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://media.example/bwg/1012/fans.mp4", player.getDataString());
        assertFalse(app.isPlayMusic());
    }

    @Test
    public void lineStopsOnTheBaiduMapWithoutAHandDrawnMap() throws Exception {
        // Destination 102 has no hand-drawn map, so the same bottom button opens
        // LineBaiduMapActivity.
        LineDetailActivity detail = line("102", 119.4499, 32.4015);
        detail.findViewById(R.id.btn_bottom_map).performClick();
        Intent open = Guide.next(detail);
        assertEquals(LineBaiduMapActivity.class.getName(), open.getComponent().getClassName());
        LineBaiduMapActivity map = Robolectric.buildActivity(LineBaiduMapActivity.class, open).setup().get();
        List<Marker> markers = new ArrayList<>();
        // Only Marker overlays are collected and other overlays are skipped, which leaves one
        // marker per stop.
        for (Overlay o : ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays()) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        assertEquals(2, markers.size());
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMarkerClick(markers.get(1));
        // Clicking the second marker puts that stop, 民俗工坊, in the info panel.
        assertEquals("民俗工坊", ((TextView) map.findViewById(R.id.tv_dest_name)).getText().toString());
        map.findViewById(R.id.btn_du).performClick();
        Intent intro = Guide.next(map);
        assertEquals(LineDestIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The back button finishes the map screen.
        Jobs.tap(map.findViewById(R.id.btn_back));
        assertTrue(map.isFinishing());
    }

    @Test
    public void baiduLineMapOpensOnTheFirstStopForAUserFarFromEveryStop() throws Exception {
        // in Guangzhou, over 1000 km from the line's stops
        LineDetailActivity detail = line("102", 113.2644, 23.1291);
        detail.findViewById(R.id.btn_bottom_map).performClick();
        Intent open = Guide.next(detail);
        assertEquals(LineBaiduMapActivity.class.getName(), open.getComponent().getClassName());
        LineBaiduMapActivity map = Robolectric.buildActivity(LineBaiduMapActivity.class, open).setup().get();
        // With no stop near the user, the panel shows the first stop and its number, 1.
        assertEquals("运河码头旧址", ((TextView) map.findViewById(R.id.tv_dest_name)).getText().toString());
        assertEquals("1", ((TextView) map.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void handDrawnLineMapZoomsInAfterATapOffEveryStop() throws Exception {
        LineDetailActivity detail = line("101", 119.4221, 32.3940);
        detail.findViewById(R.id.btn_bottom_map).performClick();
        Intent open = Guide.next(detail);
        assertEquals(LineHandMapActivity.class.getName(), open.getComponent().getClassName());
        LineHandMapActivity screen = Robolectric.buildActivity(LineHandMapActivity.class, open).setup().get();
        // The MapWidget is the first child of rootLayout.
        MapWidget map = (MapWidget) ((android.view.ViewGroup) screen.findViewById(R.id.rootLayout)).getChildAt(0);
        // The zoom level is recorded before the gestures, and it must end exactly one higher.
        int level = map.getZoomLevel();
        // a tap on the map's corner, off every stop, then two fingers spread apart
        Jobs.tapAt(map, 2, 2);
        // Both fingers move along the map's vertical middle.
        int y = map.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        map.onTouchEvent(fingers(now, now, MotionEvent.ACTION_DOWN, 70, y, 70, y, 1));
        // The pointer index 1, shifted into the action's index bits, marks the second finger as
        // the one going down; it lands at x 250, 180 px from the first finger.
        map.onTouchEvent(fingers(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, y, 250, y, 2));
        // Six moves, 20 ms apart, push each finger 10 px further out: at step 6 the fingers are at
        // 10 and 310, 300 px apart, against 180 px at the start.
        for (int step = 1; step <= 6; step++) {
            map.onTouchEvent(fingers(now, now + 10 + 20 * step, MotionEvent.ACTION_MOVE, 70 - 10 * step, y, 250 + 10 * step, y, 2));
        }
        // The second finger lifts at the final spread, and then the first finger lifts.
        map.onTouchEvent(fingers(now, now + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, y, 310, y, 2));
        map.onTouchEvent(fingers(now, now + 210, MotionEvent.ACTION_UP, 10, y, 10, y, 1));
        // One spread gesture must raise the zoom by exactly one level.
        assertEquals(level + 1, map.getZoomLevel());
        assertFalse(screen.isFinishing());
    }

    /** A touch event of one or two fingers at (x0, y0) and (x1, y1). */
    private static MotionEvent fingers(long down, long at, int action, float x0, float y0, float x1, float y1, int count) {
        // count has to be 1 or 2, since points holds only two positions; with 1, the second pair
        // is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to count-1, matching the index that is shifted into the
            // pointer actions.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // down is the gesture's start time and at is this event's time; the trailing arguments are
        // meta state 0, button state 0, x and y precision 1, device id 0, edge flags 0, source 0
        // and flags 0.
        return MotionEvent.obtain(down, at, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
