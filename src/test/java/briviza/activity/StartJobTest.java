/*
 * Drives the app from its splash screen under Robolectric. Each test builds SplashActivity, waits
 * out its delay and reads the intent it started. Where needed, it then builds MainFragmentActivity
 * from that intent to check the home page, its tabs and what each home item opens. The helpers
 * splash, start and opened all read started activities from the shadow's queue, which hands each
 * intent out once, so a test reads it right after the action that started it. setUp calls
 * Jobs.server() and grants runtime permissions before any activity is built, and tearDown idles
 * the main looper.
 */
package briviza.activity;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.misaza.bwg.ui.TestMainActivity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.squareup.okhttp.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gov.misaza.zhwh.ArticleActivity;
import cn.gov.misaza.zhwh.MainFragmentActivity;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() {
        Jobs.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granting through the application's shadow makes permission checks for location, storage,
        // phone, SMS and camera pass in every activity these tests build.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Runs whatever is still due on the main looper, so work posted during a test finishes
        // before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the splash with the intent and returns what it opens after its delay, or null. */
    private static Intent splash(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Jobs.settle();
        // Thread.sleep passes wall-clock time, not looper time; the result is null when the splash
        // has started nothing by then.
        Thread.sleep(2700);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MainFragmentActivity start() throws InterruptedException {
        Intent next = splash(null);
        assertNotNull("the splash opened nothing", next);
        // Compares class names because the intent's component names its target class by string.
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        Jobs.settle();
        return main;
    }

    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started. A non-null intent is taken off the queue, so a second
        // call sees the next one.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheMainScreenWithTheHomePageFilled() throws Exception {
        MainFragmentActivity main = start();
        ListView arts = main.findViewById(R.id.list_home_art_vertical);
        // Three art rows are expected; homeItemsOpenTheirScreens relies on the same three rows in
        // the same order.
        assertEquals(3, arts.getAdapter().getCount());
        // the stub serves no pictures: the banner's page shows the placeholder under its title
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        assertNotNull(((android.widget.ImageView) banner.getChildAt(0)).getDrawable());

        ViewPager pager = main.findViewById(R.id.viewPager1);
        // The tab views are listed in pager order, so clicking the entry at index i must leave the
        // pager on item i; for example, ll_yzwh at index 2 must show page 2.
        int[] tabs = {R.id.lin_main, R.id.ll_whhm, R.id.ll_yzwh, R.id.ll_bwg, R.id.lin_center};
        for (int page = 0; page < tabs.length; page++) {
            ((View) main.findViewById(tabs[page])).performClick();
            Jobs.settle();
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void homeItemsOpenTheirScreens() throws Exception {
        MainFragmentActivity main = start();
        ListView arts = main.findViewById(R.id.list_home_art_vertical);
        // Row order matters: row 0 must open ArtShowActivity, row 1 ArtLibActivity and row 2
        // ArtAllWebActivity.
        String[] artScreens = {ArtShowActivity.class.getName(), ArtLibActivity.class.getName(), ArtAllWebActivity.class.getName()};
        for (int row = 0; row < artScreens.length; row++) {
            // getChildAt returns null for a row without a view, so this fails with the row's
            // number rather than with a NullPointerException on the next line.
            assertNotNull("art row " + row + " shows", arts.getChildAt(row));
            Jobs.scrollTo(arts.getChildAt(row));
            Jobs.tap(arts.getChildAt(row));
            assertEquals(artScreens[row], opened(main));
        }

        GridView films = main.findViewById(R.id.home_film_gv);
        // performItemClick gets a view the adapter has just made, not one inside the grid, so the
        // grid's item click listener runs for position 0 without the grid being laid out.
        films.performItemClick(films.getAdapter().getView(0, null, films), 0, 0);
        assertEquals(FilmDetailActivity.class.getName(), opened(main));

        GridView books = main.findViewById(R.id.home_book_gv);
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        // The whole intent is kept, not only its class, because its url extra is fetched to check
        // the page it points to.
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(NetBookActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(Jobs.fetch(book.getStringExtra("url")).contains("城市记忆"));

        RecyclerView venues = main.findViewById(R.id.home_venue_rv);
        // findViewHolderForAdapterPosition only finds bound holders, so position 0 of the venue
        // list must already be laid out or this throws a NullPointerException.
        venues.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VenueInfoActivity.class.getName(), opened(main));

        RecyclerView museums = main.findViewById(R.id.recycler_museum);
        // Museum position 1 must open the guide, with dest_id passed as the string "102".
        museums.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("102", guide.getStringExtra("dest_id"));

        RecyclerView culture = main.findViewById(R.id.home_culture_recycler);
        culture.findViewHolderForAdapterPosition(1).itemView.performClick();
        Jobs.settle();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("articleid"));

        Jobs.tap(main.findViewById(R.id.id_home_top_search));
        assertEquals(ArtSearchActivity.class.getName(), opened(main));
    }

    @Test
    public void aBeaconNoticeOpensTheGuideOfItsPlaceThroughTheSplash() throws Exception {
        // Builds the intent a notice carries; the splash must pass dest_id on so that the main
        // screen opens the guide for place 101.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("dest_id", "101").putExtra("dest_name", "江城博物馆").putExtra("type", "dest").putExtra("from", "notice");
        Intent next = splash(notice);
        // The started activity is read straight after setup, with no Jobs.settle(), so the guide
        // has to be started during setup itself.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("101", guide.getStringExtra("dest_id"));
    }

    @Test
    public void theSplashStaysWhenTheHomeRequestFails() throws Exception {
        // Saves the current http.proxyPort so the finally block can put it back for the tests that
        // follow.
        String port = System.getProperty("http.proxyPort");
        // Setting the proxy port to 1 is what makes the home request fail here; the splash must
        // then start nothing.
        System.setProperty("http.proxyPort", "1");
        // Connections left in OkHttp's default pool by earlier requests could be reused without
        // going through the new port; evicting them forces new ones.
        ConnectionPool.getDefault().evictAll();
        try {
            assertNull(splash(null));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
