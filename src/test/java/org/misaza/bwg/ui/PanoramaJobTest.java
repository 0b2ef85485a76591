package org.misaza.bwg.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.gov.misaza.zhwh.R;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;

/** The panorama page lists the places it shows; one opens its guide; the all-destinations map opens. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaJobTest {

    @After
    public void idle() {
        Guide.idle();
    }

    @Test
    public void panoramaListsItsPlacesAndOpensTheAllDestinationsMap() throws Exception {
        JsonObject dest = Guide.get("v2/dest?destid=101").getAsJsonObject("dest");
        JsonObject panorama = dest.getAsJsonArray("panoramas").get(0).getAsJsonObject();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllMapActivity.class);
        open.putExtra("panoramaid", panorama.get("panoramaid").getAsString());
        open.putExtra("title", panorama.get("title").getAsString());
        open.putExtra("map", dest.get("map").toString());
        AllMapActivity screen = Robolectric.buildActivity(AllMapActivity.class, open).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.wv_map);
        assertEquals("http://panorama.example/bwg/panorama/index.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // What the page does once loaded: it says it is ready, then asks for the panorama the app names.
        AllMapActivity.MyJSI page = (AllMapActivity.MyJSI) Shadows.shadowOf(web).getJavascriptInterface("ywdpanorama");
        page.panoready();
        Guide.idle();
        assertEquals("javascript:panorama(9101)", Shadows.shadowOf(web).getLastLoadedUrl());
        page.panorama("9101", "");
        Guide.next(screen);
        assertEquals("javascript:goPanorama(9101)", Shadows.shadowOf(web).getLastLoadedUrl());

        Jobs.tap(screen.findViewById(R.id.btn_all_jindian));
        ListView places = (ListView) screen.findViewById(R.id.lv_dest);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_all_dest).getVisibility());
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(null, 1, 1);
        assertEquals("书画馆", ((TextView) screen.findViewById(R.id.tv_check_name)).getText().toString());
        screen.findViewById(R.id.lay_dest_detail_all).performClick();
        Intent guide = Guide.next(screen);
        assertEquals(TestMainActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1012", guide.getStringExtra("dest_id"));

        Jobs.tap(screen.findViewById(R.id.btn_all_dest));
        Intent map = Guide.next(screen);
        assertEquals(BrowseAllDestMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("http://portal.example/files/bwg/map/101/map.png", map.getStringExtra("mapUrl"));
        Robolectric.buildActivity(BrowseAllDestMapActivity.class, map).setup();
        Jobs.tap(screen.findViewById(R.id.btn_back));
        assertEquals(true, screen.isFinishing());
    }
}
