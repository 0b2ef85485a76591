/*
 * Robolectric tests for an art article page and a programme page, backed by the Jobs stub server
 * and the app's HTML template. Each test starts its screen with an intent, calls Jobs.settle()
 * before checking views, and tearDown runs whatever is still queued on the main looper. The
 * programme tests register fake media for the playlist's audio URLs, so ShadowMediaPlayer decides
 * how long each track lasts and when it ends.
 */
package briviza.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An art article and a programme with its playlist, as the art lists open them. */
@RunWith(RobolectricTestRunner.class)
public class ArtArticleJobTest {

    @Before
    public void setUp() {
        // Called before any screen is built; the tests below also reach the server's data store
        // through it.
        Jobs.server();
        ((YWDApplication) RuntimeEnvironment.application).setHtml_tpl(StubServer.text("html_tpl.txt"));
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShowsItsTitleAndContent() {
        Intent intent = new Intent(RuntimeEnvironment.application, ArtAllWebActivity.class);
        intent.putExtra("id", 101);
        intent.putExtra("title", "艺讯详情");
        ArtAllWebActivity activity = Robolectric.buildActivity(ArtAllWebActivity.class, intent).setup().get();
        // Lets the article load arrive before any view is read.
        Jobs.settle();

        assertEquals("艺讯详情", ((TextView) activity.findViewById(R.id.navigation_title)).getText().toString());
        // The page is also the assertion message, so a failure prints the whole HTML that was
        // loaded.
        String page = shadowOf((WebView) activity.findViewById(R.id.id_art_webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h3>剪纸非遗展开幕</h3>"));
        assertTrue(page, page.contains("<p>剪纸非遗展开幕正文</p>"));
    }

    @Test
    public void anArticleWithoutContentShowsTheNoDescriptionText() {
        // A fresh id keeps the copied article from clashing with article 102 or any other stored
        // record.
        int id = Jobs.server().store.nextId();
        // Gson's deepCopy means the changes below do not touch the stored record for 102.
        JsonObject bare = Jobs.server().store.find("articles", "articleid", "102").deepCopy();
        bare.addProperty("articleid", id);
        // An explicit JSON null content is the case under test.
        bare.add("content", JsonNull.INSTANCE);
        Jobs.server().store.add("articles", bare);
        try {
            Intent intent = new Intent(RuntimeEnvironment.application, ArtAllWebActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", "艺讯详情");
            ArtAllWebActivity activity = Robolectric.buildActivity(ArtAllWebActivity.class, intent).setup().get();
            Jobs.settle();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_desc).getVisibility());
        } finally {
            // Removed in finally so later tests see the store as it was, even if an assertion
            // fails.
            Jobs.server().store.list("articles").remove(bare);
        }
    }

    @Test
    public void programmePlaysItsSecondItemAfterTheFirst() {
        // Both playlist URLs are given a duration of 3000 ms and no preparation delay, so each
        // track's end is reached by advancing the looper's clock.
        for (String n : new String[]{"111-1", "111-2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/" + n + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.application, ArtLibActivity.class);
        intent.putExtra("id", 111);
        ActivityController<ArtLibActivity> screen = Robolectric.buildActivity(ArtLibActivity.class, intent).setup();
        ArtLibActivity activity = screen.get();
        Jobs.settle();

        assertEquals("黄梅戏选段", ((TextView) activity.findViewById(R.id.id_art_lib_tv_title)).getText().toString());
        TextView audioTitle = (TextView) activity.findViewById(R.id.id_art_lib_tv_audio_title);
        assertEquals("选段一", audioTitle.getText().toString());

        // The player's bar and times can be scrolled to; a tap at the bar's middle seeks half-way.
        SeekBar bar = (SeekBar) activity.findViewById(R.id.id_art_lib_sb_audio);
        View total = activity.findViewById(R.id.id_art_lib_tv_total_time);
        Jobs.scrollTo(total);
        Rect shown = new Rect();
        // The total time counts as shown only when its whole height is inside the visible
        // rectangle.
        assertTrue("the total time is on screen", total.getGlobalVisibleRect(shown) && shown.height() == total.getHeight());
        Jobs.tap(bar);
        // A delta of 1 allows for rounding at the bar's middle.
        assertEquals(bar.getMax() / 2f, bar.getProgress(), 1);
        View play = activity.findViewById(R.id.id_art_lib_btn_audio);
        Jobs.scrollTo(play);
        Jobs.tap(play);
        // the first item ends 1 or 2 s after its middle, the second then plays for 3 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        Jobs.settle();

        assertEquals("选段二", audioTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_audio_view).getVisibility());

        // The next section's video follows the last audio item.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Jobs.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_video_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_audio_view).getVisibility());

        // After a track has ended, another item can be tapped, played to its end and the screen left.
        ListView chapters = (ListView) activity.findViewById(R.id.id_art_lib_lv_program_list);
        // Builds the first chapter row straight from the ListView's adapter, then creates and
        // binds a holder for item position 1, so it can be clicked without a layout pass.
        RecyclerView items = (RecyclerView) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.item_rv_program);
        RecyclerView.ViewHolder second = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(second, 1);
        second.itemView.performClick();
        // The title changes as soon as the item is clicked, before any looper time passes.
        assertEquals("选段二", audioTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Jobs.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_video_view).getVisibility());
        // Runs the screen through pause, stop and destroy while playback state is live.
        screen.pause().stop().destroy();
    }

    @Test
    public void aTapHalfWayAlongALongTrackShowsTheTimeThere() {
        for (String n : new String[]{"111-1", "111-2"}) {
            // Forty minutes, that is 2,400,000 ms per track.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/" + n + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(40 * 60 * 1000, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.application, ArtLibActivity.class);
        intent.putExtra("id", 111);
        ActivityController<ArtLibActivity> screen = Robolectric.buildActivity(ArtLibActivity.class, intent).setup();
        ArtLibActivity activity = screen.get();
        Jobs.settle();

        SeekBar bar = (SeekBar) activity.findViewById(R.id.id_art_lib_sb_audio);
        Jobs.scrollTo(activity.findViewById(R.id.id_art_lib_tv_total_time));
        Jobs.tap(bar);
        // The bar counts in seconds, so half of a 2400-second track is 1200.
        assertEquals(1200, bar.getProgress(), 1);
        // The current-time label must show the tapped position in the activity's own time format.
        assertEquals(ArtLibActivity.secToTime(bar.getProgress()),
                ((TextView) activity.findViewById(R.id.id_art_lib_tv_current_time)).getText().toString());
        screen.pause().stop().destroy();
    }
}
