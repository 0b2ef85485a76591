/*
 * Robolectric tests of the panorama screen, opened with the extras the guide passes. Those are the
 * panorama id and title of destination 101's first panorama, plus the destination's map as JSON
 * text. The tests play the page's part by calling the callbacks of the JavaScript interface
 * registered as ywdpanorama. They then read back the javascript: URLs the activity loads in reply.
 * The first test goes on to the places list, a place's guide and the full map. The second rewrites
 * the panorama answer so the first place has no audio, then checks the play button and the audio
 * loading dialog.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The panorama page lists the places it shows; one opens its guide; the all-destinations map opens. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    /** The panorama page as the museum's guide opens it. */
    private static AllMapActivity panorama() throws Exception {
        // The destination comes from the stub API, so the extras match what the server holds. The
        // map is passed as its JSON text through toString, not as a plain string value.
        JsonObject dest = Guide.get("v2/dest?destid=101").getAsJsonObject("dest");
        JsonObject panorama = dest.getAsJsonArray("panoramas").get(0).getAsJsonObject();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllMapActivity.class);
        open.putExtra("panoramaid", panorama.get("panoramaid").getAsString());
        open.putExtra("title", panorama.get("title").getAsString());
        open.putExtra("map", dest.get("map").toString());
        return Robolectric.buildActivity(AllMapActivity.class, open).setup().get();
    }

    @Test
    public void panoramaListsItsPlacesAndOpensTheAllDestinationsMap() throws Exception {
        AllMapActivity screen = panorama();
        WebView web = (WebView) screen.findViewById(R.id.wv_map);
        // Before any callback the web view shows the panorama page's index.
        assertEquals("http://panorama.example/bwg/panorama/index.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // What the page does once loaded: it says it is ready, then asks for the panorama the app names.
        AllMapActivity.MyJSI page = (AllMapActivity.MyJSI) Shadows.shadowOf(web).getJavascriptInterface("ywdpanorama");
        page.panoready();
        Guide.idle();
        // Once the page reports ready, the activity calls panorama() in the page with id 9101.
        assertEquals("javascript:panorama(9101)", Shadows.shadowOf(web).getLastLoadedUrl());
        // a place tapped before the places arrive opens no detail
        page.dest("1012");
        Guide.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.lay_dest_detail_all).getVisibility());
        // Reporting panorama 9101 and letting the work run through Guide.next ends with the page
        // being told goPanorama for that id.
        page.panorama("9101", "");
        Guide.next(screen);
        assertEquals("javascript:goPanorama(9101)", Shadows.shadowOf(web).getLastLoadedUrl());

        Jobs.tap(screen.findViewById(R.id.btn_all_jindian));
        ListView places = (ListView) screen.findViewById(R.id.lv_dest);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_all_dest).getVisibility());
        assertEquals(2, places.getAdapter().getCount());
        // Row 1 is the second place: its name fills the detail label, and tapping the detail panel
        // starts the guide screen with that place's id 1012.
        places.performItemClick(null, 1, 1);
        assertEquals("书画馆", ((TextView) screen.findViewById(R.id.tv_check_name)).getText().toString());
        screen.findViewById(R.id.lay_dest_detail_all).performClick();
        Intent guide = Guide.next(screen);
        assertEquals(TestMainActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1012", guide.getStringExtra("dest_id"));

        Jobs.tap(screen.findViewById(R.id.btn_all_dest));
        Intent map = Guide.next(screen);
        assertEquals(BrowseAllDestMapActivity.class.getName(), map.getComponent().getClassName());
        // The full map opens with destination 101's map image URL.
        assertEquals("http://portal.example/files/bwg/map/101/map.png", map.getStringExtra("mapUrl"));
        Robolectric.buildActivity(BrowseAllDestMapActivity.class, map).setup();
        Jobs.tap(screen.findViewById(R.id.btn_back));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aPlaceWithoutAudioHasNoPlayButtonAndTheNextPlacePlaysItsOwn() throws Exception {
        Guide.bindMedia();
        // Gives the shadow media player a 150000 ms clip for the second place's audio URL. Without
        // it the player has no media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/bwg/1012/intro.mp3"), new ShadowMediaPlayer.MediaInfo(150000, 0));
        String route = "GET /api/bwg/v2/panorama/get";
        StubServer.Handler answer = Jobs.server().answer(route, null);
        // the first place, 青铜器展厅, has no audio here
        Jobs.server().answer(route, req -> {
            JsonObject json = (JsonObject) answer.handle(req);
            // An empty audios array leaves the first place with no audio to play.
            json.getAsJsonObject("panorama").getAsJsonArray("dests").get(0).getAsJsonObject().add("audios", new JsonArray());
            return json;
        });
        AllMapActivity screen;
        try {
            screen = panorama();
            AllMapActivity.MyJSI page = (AllMapActivity.MyJSI) Shadows.shadowOf((WebView) screen.findViewById(R.id.wv_map)).getJavascriptInterface("ywdpanorama");
            page.panorama("9101", "");
            Guide.next(screen);
        } finally {
            Jobs.server().answer(route, answer);
        }
        ListView places = (ListView) screen.findViewById(R.id.lv_dest);
        Jobs.tap(screen.findViewById(R.id.btn_all_jindian));
        // Each row is picked after reopening the places list, since the list is shown by the
        // button.
        places.performItemClick(null, 0, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_play).getVisibility());
        Jobs.tap(screen.findViewById(R.id.btn_all_jindian));
        places.performItemClick(null, 1, 1);
        // Runs frames on the decor view so the play button is laid out before it is tapped.
        Jobs.frames(screen.getWindow().getDecorView());
        Jobs.tap(screen.findViewById(R.id.btn_play));
        YWDApplication app = (YWDApplication) screen.getApplication();
        // The application records the name of the audio that is playing, and a loading dialog
        // shows until buffering is reported.
        assertEquals("书画馆讲解", app.getMusic_name());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the media service reports the audio buffered: the loading dialog goes
        app.sendBroadcast(new Intent("com.shiyou.media.UPDATE_SECONDARYPROGRESS").putExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 50));
        Guide.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
