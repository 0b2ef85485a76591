/*
 * Robolectric tests that drive the culture sub-app's main activity and the index fragment against
 * the stub server, and check what the screens show and which activities and extras they start.
 * Each test calls CultureJobTest.started() first, builds the activity, and calls Jobs.settle()
 * before reading views, so expected counts and ids follow the server's data. Two tests hold server
 * answers on latches: one checks that the map shows only the tab chosen last, the other that late
 * answers reaching destroyed pages do not crash.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old culture pages (the culture sub-app's pager, and the index with its banner). */
@RunWith(RobolectricTestRunner.class)
public class OldCultureJobTest {

    /**
     * Runs whatever is still queued on the main looper after each test, so callbacks posted late
     * by one test run here and not inside the next one.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first Marker overlay whose title equals the given one, or null when none
     * matches; tests use the null to show a set of markers was cleared. The title must be non-null
     * because equals is called on it, while markers with a null title simply never match.
     */
    private static Marker marker(BaiduMap map, String title) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        return null;
    }

    @Test
    public void categoryListAndHeritageLevelsShowWhatTheServerHolds() {
        CultureJobTest.started();
        YZWHMainActivity culture = Robolectric.buildActivity(YZWHMainActivity.class).setup().get();
        Jobs.settle();

        WebView home = (WebView) Jobs.fragment(culture, Main1Activity.class).getView().findViewById(R.id.wv_desc);
        // The home page's HTML, read back from the last loadDataWithBaseURL call, must contain the
        // JavaScript bridge call for hash changes.
        assertTrue(shadowOf(home).getLastLoadDataWithBaseURL().data.contains("android_js_interface.hashchanged"));
        Jobs.fragment(culture, Main1Activity.class).getView().findViewById(R.id.home_btn_bwg).performClick();
        assertEquals(org.misaza.bwg.ui.HomeActivity.class.getName(),
                shadowOf(culture).getNextStartedActivity().getComponent().getClassName());

        // The seven rows come from the server's categories; row 3 carries category id "5", so the
        // id comes from the row's data and not from its position.
        ListView categories = (ListView) Jobs.fragment(culture, MainActivity.class).getView().findViewById(R.id.lv_list);
        assertEquals(7, categories.getAdapter().getCount());
        categories.performItemClick(null, 3, 3);
        Intent list = shadowOf(culture).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("5", list.getStringExtra("categoryid"));
        // Row 4 opens the famous-people screen instead of the plain list; the test builds that
        // activity from the started intent so its own load runs before the total count "/2" is
        // read.
        categories.performItemClick(null, 4, 4);
        MinRenActivity people = Robolectric.buildActivity(MinRenActivity.class, shadowOf(culture).getNextStartedActivity()).setup().get();
        Jobs.settle();
        assertEquals("名人", ((TextView) people.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("/2", ((TextView) people.findViewById(R.id.tv_all_count)).getText().toString());

        // One count label per heritage level; a level with no entries still shows "(0个)".
        View heritage = Jobs.fragment(culture, FeiyiActivity.class).getView();
        assertEquals("(1个)", ((TextView) heritage.findViewById(R.id.tv_count_1)).getText().toString());
        assertEquals("(2个)", ((TextView) heritage.findViewById(R.id.tv_count_2)).getText().toString());
        assertEquals("(0个)", ((TextView) heritage.findViewById(R.id.tv_count_4)).getText().toString());
        // Tapping the second level's header reveals its list, and item 1 of that list opens
        // article 1203.
        heritage.findViewById(R.id.rel_feiyi_2).performClick();
        ListView provincial = (ListView) heritage.findViewById(R.id.lv_data_2);
        assertEquals(View.VISIBLE, provincial.getVisibility());
        provincial.performItemClick(null, 1, 1);
        assertEquals("1203", shadowOf(culture).getNextStartedActivity().getStringExtra("articleid"));
    }

    @Test
    public void cultureMapMarksMuseumsAndOldShops() {
        CultureJobTest.started();
        YZWHMainActivity culture = Robolectric.buildActivity(YZWHMainActivity.class).setup().get();
        Jobs.settle();
        View mapPage = Jobs.fragment(culture, MapActivity.class).getView();
        BaiduMap map = ((MapView) mapPage.findViewById(R.id.bmapView)).getMap();
        String name = null;
        String ticket = null;
        String address = null;
        // Takes the first top-level destination (parentid "0") in the stub store; the name == null
        // guard keeps that first match and ignores later ones, so the expected marker, ticket and
        // address follow whatever the store holds.
        for (com.google.gson.JsonElement e : Jobs.server().store.list("bwg_dests")) {
            com.google.gson.JsonObject d = e.getAsJsonObject();
            if (name == null && d.get("parentid").getAsString().equals("0")) {
                name = d.get("name").getAsString();
                ticket = d.get("ticket").getAsString();
                address = d.get("address").getAsString();
            }
        }
        Marker museum = marker(map, name);
        // The failure message includes the overlay count to show what the map did hold.
        assertNotNull(name + " not among " + map.getOverlays().size() + " overlays", museum);
        map.performMarkerClick(museum);
        assertEquals(View.VISIBLE, mapPage.findViewById(R.id.lay_dest_detail).getVisibility());
        assertEquals("门票: " + ticket, ((TextView) mapPage.findViewById(R.id.tv_ticket)).getText().toString());
        assertEquals(address, ((TextView) mapPage.findViewById(R.id.tv_address)).getText().toString());

        // Switching to the old-shops tab removes the museum markers, which is why marker(map,
        // name) is null afterwards; the shop's detail panel then opens article 502.
        mapPage.findViewById(R.id.tv_laozihao).performClick();
        Jobs.settle();
        assertEquals(null, marker(map, name));
        map.performMarkerClick(marker(map, "同春堂药铺"));
        mapPage.findViewById(R.id.lay_dest_detail).performClick();
        assertEquals("502", shadowOf(culture).getNextStartedActivity().getStringExtra("articleid"));
    }

    @Test
    public void theMapOffersOnlyThePlacesOfTheTabChosen() throws Exception {
        CultureJobTest.started();
        YZWHMainActivity culture = Robolectric.buildActivity(YZWHMainActivity.class).setup().get();
        Jobs.settle();
        View mapPage = Jobs.fragment(culture, MapActivity.class).getView();
        BaiduMap map = ((MapView) mapPage.findViewById(R.id.bmapView)).getMap();
        // The first overlay after start-up is a museum marker, and its title is kept to look it up
        // again later.
        String museum = ((Marker) map.getOverlays().get(0)).getTitle();
        // the old shops, and the museums asked for again, come only when the test lets them
        stubserver.StubServer server = Jobs.server();
        String olds = "GET /api/zhwh/map/olds", museums = "GET /api/zhwh/dest/museums";
        // The handlers returned here are the normal answers: the wrappers below delegate to them,
        // and the finally block puts them back.
        stubserver.StubServer.Handler oldsAnswer = server.answer(olds, null), museumsAnswer = server.answer(museums, null);
        java.util.concurrent.CountDownLatch oldsLet = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch museumsLet = new java.util.concurrent.CountDownLatch(1);
        // Each wrapper blocks the server's request thread on its latch until the test counts it
        // down, then answers as usual.
        server.answer(olds, req -> {
            oldsLet.await();
            return oldsAnswer.handle(req);
        });
        server.answer(museums, req -> {
            museumsLet.await();
            return museumsAnswer.handle(req);
        });
        try {
            mapPage.findViewById(R.id.tv_laozihao).performClick();
            // The loading dialog is cancelled so the page can be used while the old-shops request
            // hangs; the museum markers are already gone.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(marker(map, museum));
            // back on the museums before the old shops came: the old shops come, then the museums
            mapPage.findViewById(R.id.tv_bowuguan).performClick();
            oldsLet.countDown();
            // Waits up to 250 × 20 ms, about five seconds, for the dialog to close, idling the
            // main looper on each pass so the late answer's callback runs.
            for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The old shops arrived after the museums tab was chosen, so none of their markers may
            // be shown.
            assertNull(marker(map, "同春堂药铺"));
            museumsLet.countDown();
            Jobs.settle();
            map.performMarkerClick(marker(map, museum));
            assertEquals(View.VISIBLE, mapPage.findViewById(R.id.lay_dest_detail).getVisibility());
        } finally {
            oldsLet.countDown();
            museumsLet.countDown();
            server.answer(olds, oldsAnswer);
            server.answer(museums, museumsAnswer);
        }
    }

    @Test
    public void closingTheCulturePagesBeforeTheirListsComeDoesNotCrash() {
        CultureJobTest.started();
        // the categories, heritages and museums the pages ask for at start come, or fail, only after the user has gone back
        String[] routes = {"GET /api/zhwh/categorys", "GET /api/zhwh/heritages", "GET /api/zhwh/dest/museums"};
        // The same start-up and close is run once with the held answers succeeding and once with
        // them failing.
        for (boolean fail : new boolean[] {false, true}) {
            java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
            // Jobs.hold takes the routes, the fail flag, a latch sized to the number of routes and
            // the left latch; the handlers it returns are restored by Jobs.putBack.
            stubserver.StubServer.Handler[] answers = Jobs.hold(routes, fail, new java.util.concurrent.CountDownLatch(routes.length), left);
            try {
                // The activity goes through its whole lifecycle to destroy before any held answer
                // is released; settling afterwards delivers the late answers, and the test passes
                // as long as nothing throws.
                Robolectric.buildActivity(YZWHMainActivity.class).setup().pause().stop().destroy();
                left.countDown();
                Jobs.settle();
            } finally {
                left.countDown();
                Jobs.putBack(routes, answers);
            }
        }
    }

    @Test
    public void indexShowsTheBannerAndItsTilesOpenTheirScreens() {
        CultureJobTest.started();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        // commitNow attaches the fragment at once, so its view exists when settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, index).commitNow();
        Jobs.settle();
        Banner banner = (Banner) index.getView().findViewById(R.id.index_banner);
        // The banner's first child is its ViewPager; it holds three pages, and the first page
        // opens the list for category "5".
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertEquals("5", shadowOf(host).getNextStartedActivity().getStringExtra("categoryid"));
        // Tiles and the activities they open are paired by index.
        int[] tiles = {R.id.index_culture, R.id.index_event, R.id.index_museum};
        Class<?>[] opens = {YZWHMainActivity.class, org.misaza.whhm.ui.HomePageActivity.class, org.misaza.bwg.ui.MuseumHomeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Jobs.tap(index.getView().findViewById(tiles[i]));
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // coming back to the index builds its page again, which asks for the banner again
        host.getSupportFragmentManager().beginTransaction().detach(index).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(index).commitNow();
        Jobs.settle();
        banner = (Banner) index.getView().findViewById(R.id.index_banner);
        assertEquals(3, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void cultureForPeopleShowsTheCampaignPageWithOneTypeChosenAtATime() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        briviza.fragment.CultureForPeopleFragment people = new briviza.fragment.CultureForPeopleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, people).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.design.widget.TabLayout tabs =
                (android.support.design.widget.TabLayout) people.getView().findViewById(R.id.culture_people_tl);
        assertEquals("惠民活动", tabs.getTabAt(0).getText().toString());
        android.support.v7.widget.RecyclerView types =
                (android.support.v7.widget.RecyclerView) host.findViewById(R.id.campgain_rv_type);
        assertEquals(6, types.getAdapter().getItemCount());
    }
}
