/*
 * Robolectric tests for the museum tab and a museum's guide. Most tests start from museumTab,
 * which sets up the server, builds MainFragmentActivity, switches to the museum tab and settles.
 * From there a card, the search, the language picker or the QR scanner starts an activity; its
 * intent is read with getNextStartedActivity and then built with Robolectric. Other tests open a
 * guide directly through Guide.guide. Guide.started runs before each test, and the main looper is
 * idled after each one.
 */
package org.misaza.bwg.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import briviza.activity.SetLanguageLoadingActivity;
import briviza.fragment.MuseumFragment;
import briviza.utils.SharePreferenceUtil;
import com.belnotro.util.Configs;
import cn.gov.misaza.zhwh.MainFragmentActivity;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The museum tab lists the museums and opens a museum's guide. */
@RunWith(RobolectricTestRunner.class)
public class MuseumGuideJobTest {

    @Before
    public void startedOnAChineseDevice() {
        Guide.started();
    }

    @After
    public void idle() {
        // Running what is still queued on the main looper after each test keeps posted work from
        // one test out of the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The museum tab's search button opens the museum search. */
    private static SearchActivity openSearch() {
        FragmentActivity host = museumTab();
        Jobs.tap(host.findViewById(R.id.id_museum_top_search));
        // SearchActivity is built and set up from the intent that the search tap started.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static FragmentActivity museumTab() {
        // Jobs.server is called before the main screen is built, and Jobs.settle is called after
        // both the build and the tab switch.
        Jobs.server();
        FragmentActivity host = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        ((View) host.findViewById(R.id.ll_bwg)).performClick();
        Jobs.settle();
        return host;
    }

    private static TestMainActivity guide(Intent intent) {
        // The guide is built from a started intent and settled before the test reads its views.
        TestMainActivity guide = Robolectric.buildActivity(TestMainActivity.class, intent).setup().get();
        Jobs.settle();
        return guide;
    }

    /** The classes of the guide's tabs, in page order. */
    private static List<Class<?>> tabs(TestMainActivity guide) {
        // The cast needs the pager's adapter to be a FragmentStatePagerAdapter. getItem is called
        // for every page index, and only the class of each result is kept.
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager1);
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            classes.add(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return classes;
    }

    @Test
    public void museumTabShowsTheMuseumsAndOpensTheTappedOnesGuide() throws Exception {
        FragmentActivity host = museumTab();
        RecyclerView cards = (RecyclerView) host.findViewById(R.id.id_museum_rv_card);
        // Two museums are listed as cards.
        assertEquals(2, cards.getAdapter().getItemCount());
        // A tap on the card list opens the guide of destination 101, which is passed as the
        // dest_id extra.
        Jobs.tap(cards);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("dest_id"));

        TestMainActivity guide = guide(opened);
        assertEquals("江城博物馆", ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString());
        // 101's guide includes the hand-drawn map page.
        assertTrue(tabs(guide).contains(YWDFragmentHandMap.class));
        // The map image is expected at map/101/map.png under Configs.getFiles(). The loop checks
        // every 100 ms, up to 50 times (about 5 s), because the file appears some time after the
        // guide opens.
        java.io.File picture = new java.io.File(Configs.getFiles() + "map/101/map.png");
        for (int i = 0; i < 50 && !picture.exists(); i++) {
            Thread.sleep(100);
        }
        // length() is 0 when the file is absent or empty, so either case fails here.
        assertTrue("the hand-drawn map is downloaded", picture.length() > 0);
        assertEquals("江城博物馆收藏青铜器、书画与城市史料，是了解江城历史的窗口。",
                ((TextView) guide.findViewById(R.id.tv_summary)).getText().toString());

        // The second guide is opened from a hand-built intent for 102, which gets the Baidu map
        // page and no hand-drawn one.
        Intent other = new Intent().putExtra("dest_id", "102").putExtra("dest_name", "运河民俗博物馆").putExtra("type", "dest");
        TestMainActivity second = guide(other.setClass(host, TestMainActivity.class));
        assertTrue(tabs(second).contains(YWDFragmentBaiduMap.class));
        assertFalse(tabs(second).contains(YWDFragmentHandMap.class));
    }

    /** The view under root showing exactly that text, or null. */
    private static View withText(View root, String text) {
        // The search is depth first: root is checked before its children, and children are checked
        // in index order, so the first match in that order is returned; the text must match
        // exactly after toString.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String chooseLanguage(FragmentActivity host, String item) {
        // The language button opens a dialog, and the item is found by its text in the dialog's
        // decor view; if no view shows that text, withText returns null and the click throws.
        host.findViewById(R.id.id_museum_top_language).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        RecyclerView cards = (RecyclerView) host.findViewById(R.id.id_museum_rv_card);
        // The first card is clicked after the switch and the guide it starts is built, so the
        // returned title shows which language the guide asked for.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestMainActivity guide = guide(shadowOf(host).getNextStartedActivity());
        return ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString();
    }

    @Test
    public void theLanguageChosenInTheMuseumTabIsTheOneTheGuideAsksFor() {
        FragmentActivity host = museumTab();
        // Choosing English stores en and shows English on the button; choosing 简体中文 afterwards
        // stores ch and gives the Chinese title.
        assertEquals("Jiangcheng Museum", chooseLanguage(host, "English"));
        assertEquals("en", new SharePreferenceUtil(host, "saveUser").getLanguage());
        assertEquals("English", ((TextView) host.findViewById(R.id.id_museum_top_language)).getText().toString());
        assertEquals("江城博物馆", chooseLanguage(host, "简体中文"));
        assertEquals("ch", new SharePreferenceUtil(host, "saveUser").getLanguage());
    }

    @Test
    public void searchingPartOfANameListsTheMuseumAndOpensIt() {
        SearchActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.ed_search);
        // Jobs.send types 民俗 into the search field.
        Jobs.send(field, "民俗");
        ListView results = (ListView) search.findViewById(R.id.lv_event);
        // The results list must lie below the search field.
        assertTrue(Jobs.above(field, results));
        assertEquals(2, results.getAdapter().getCount());
        // performItemClick with a null view at position 0 runs the list's click listener for the
        // first row without a touch.
        results.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("102", opened.getStringExtra("dest_id"));
        assertEquals("运河民俗博物馆", opened.getStringExtra("dest_name"));
        // Clearing the search empties the field and brings back the history panel.
        Jobs.tap(search.findViewById(R.id.btn_clear));
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lin_history).getVisibility());
        // The guide started from the first result shows that museum's name in its bar.
        TestMainActivity guide = guide(opened);
        assertEquals("运河民俗博物馆", ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString());
        field.setText("书画");
        // onRefresh runs the search again for the field's new text 書画 as a pull to refresh would,
        // and it finds a single result.
        search.onRefresh((com.quanotec.pulltorefresh.PullToRefreshListLayout) search.findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(1, results.getAdapter().getCount());
        // Earlier started intents are cleared, so the next one read is the one started by the tap.
        shadowOf(search).clearNextStartedActivities();
        Jobs.tap(results.getChildAt(0));
        // The only 书画 result opens place 1012.
        assertEquals("1012", shadowOf(search).getNextStartedActivity().getStringExtra("dest_id"));
        Jobs.send(field, "无此馆");
        // For 无此馆 the failure panel is shown, and a tap on the list's first child starts nothing.
        assertTrue(search.findViewById(R.id.lin_faile).isOpaque());
        Jobs.tap(results.getChildAt(0));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void pullingUpForMoreBeforeAnySearchListsThePlaces() {
        SearchActivity search = openSearch();
        ListView results = (ListView) search.findViewById(R.id.lv_event);
        // A pull up before any search has run must load rows into the list.
        Jobs.pullUp(results);
        Jobs.settle();
        assertTrue(results.getAdapter().getCount() > 0);
    }

    @Test
    public void pullingDownOnASearchThatNowFindsNothingEndsTheRefresh() {
        SearchActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.ed_search);
        Jobs.send(field, "民俗");
        ListView results = (ListView) search.findViewById(R.id.lv_event);
        // The field is changed to a name with no match before the pull down, so the refreshed
        // search finds nothing.
        field.setText("无此馆");
        Jobs.pullDown(results);
        Jobs.settle();
        assertTrue(search.findViewById(R.id.lin_faile).isShown());
        ViewGroup pull = (ViewGroup) search.findViewById(R.id.refresh_view);
        // The pull header's first child reads 刷新成功, which shows the refresh ended even though
        // nothing was found.
        assertEquals("刷新成功", ((TextView) pull.getChildAt(0)).getText().toString());
    }

    @Test
    public void likingADestinationOnItsSummaryCountsOncePerDevice() throws Exception {
        TestMainActivity guide = Guide.guide("102", "运河民俗博物馆", "dest");
        guide.findViewById(R.id.lin_summary).performClick();
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), opened.getComponent().getClassName());
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, opened).setup().get();
        TextView count = (TextView) summary.findViewById(R.id.read_like_count);
        // The starting count is read from the screen, so the test needs no fixed like count.
        int before = Integer.parseInt(count.getText().toString());
        // The device id the like is recorded under; the server's per-device liked flag is queried
        // with it.
        String device = new PhoneInfo(summary).getPhoneInfoDeviceId();

        summary.findViewById(R.id.btn_liked).performClick();
        Jobs.settle();
        // One click adds exactly one like, both on screen and on the server; liked is true for
        // this device and false for any other id.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        JsonObject dest = Guide.get("v2/dest?destid=102&deviceid=" + device).getAsJsonObject("dest");
        assertEquals(before + 1, dest.get("like_count").getAsInt());
        assertTrue(dest.get("liked").getAsBoolean());
        assertFalse(Guide.get("v2/dest?destid=102&deviceid=another").getAsJsonObject("dest").get("liked").getAsBoolean());

        // A second click takes the like back, and both counts return to their starting value.
        summary.findViewById(R.id.btn_liked).performClick();
        Jobs.settle();
        assertEquals(String.valueOf(before), count.getText().toString());
        assertEquals(before, Guide.get("v2/dest?destid=102&deviceid=" + device).getAsJsonObject("dest").get("like_count").getAsInt());

        // The share result is read from the latest toast.
        Jobs.tap(summary.findViewById(R.id.btn_share_weixin));
        assertEquals("WEIXIN 分享成功啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Jobs.tap(summary.findViewById(R.id.btn_back));
        assertTrue(summary.isFinishing());
    }

    /** A camera frame (NV21) of width x height showing the QR code of the text. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The QR code is encoded as a height by height square and drawn at the frame's top-left
        // corner.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // An NV21 frame holds a full-size luma plane followed by interleaved chroma at half
        // resolution each way. For 320 by 240 that is 76800 luma bytes plus 38400 chroma bytes,
        // 115200 bytes in all.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling everything with 128 leaves the chroma neutral, so only the luma decides the
        // picture.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luma plane is written: dark modules become 0 and everything else 255,
                // so at 320 by 240 the columns past the code, x 240 to 319, stay white. The byte
                // cast stores 255 as -1, which reads back as 255 when treated as unsigned.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scanningADestinationsCodeOpensItsGuide() throws Exception {
        FragmentActivity host = museumTab();
        Jobs.tap(host.findViewById(R.id.id_museum_scan));
        Intent opened = shadowOf(host).getNextStartedActivity();
        ZXingCaptureActivity scanner = Robolectric.buildActivity(ZXingCaptureActivity.class, opened).setup().get();
        // The camera's preview size is set to 320 by 240 to match the frames passed in below.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);

        // A frame of zeros holds no code, so the scanner keeps running.
        scanner.onPreviewFrame(new byte[320 * 240 * 3 / 2], camera);
        assertFalse(scanner.isFinishing());
        // The code's text carries dest_id=102; decoding it starts that guide and finishes the
        // scanner.
        scanner.onPreviewFrame(frameShowing("http://portal.example/bwg/dest.html?dest_id=102", 320, 240), camera);
        Intent guideIntent = shadowOf(scanner).getNextStartedActivity();
        assertEquals("102", guideIntent.getStringExtra("dest_id"));
        assertTrue(scanner.isFinishing());
        TestMainActivity guide = guide(guideIntent);
        assertEquals("运河民俗博物馆", ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString());
    }

    @Test
    public void theGuidesShareOpensTheShareBoard() {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        Jobs.tap(guide.findViewById(R.id.btn_dest_share));
        android.app.AlertDialog board = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // The share board lists five targets.
        assertEquals(5, board.getListView().getAdapter().getCount());
    }

    @Test
    public void aPlaceWithoutChildPlacesGetsTheScenicTabsAndItsLevels() throws Exception {
        // 1011 has no child places, so its guide's first page is YWDFragmentScenic and neither map
        // page is added.
        TestMainActivity guide = Guide.guide("1011", "青铜器展厅", "dest");
        List<Class<?>> tabs = tabs(guide);
        assertEquals(YWDFragmentScenic.class, tabs.get(0));
        assertFalse(tabs.contains(YWDFragmentHandMap.class) || tabs.contains(YWDFragmentBaiduMap.class));
        assertEquals("青铜器展厅", ((TextView) guide.findViewById(R.id.tv_scenic_bar_title)).getText().toString());
        // The guide's own bar over the place's page fades out in half a second, then goes.
        Thread.sleep(1000);
        // After a real 1 s wait, twice the half-second fade, idling runs what came due, and the
        // guide's bar is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.findViewById(R.id.lin_main_bar).getVisibility());
        // The share button is scrolled into view and tapped, and its result is read from the
        // toast.
        Guide.scrollAndTap(guide.findViewById(R.id.btn_share_qq));
        assertEquals("QQ 分享成功啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        guide.findViewById(R.id.lin_levels).performClick();
        // The levels screen is built from the intent the click started; it shows 一层 with a count
        // of 1.
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertEquals("一层", ((TextView) levels.findViewById(R.id.tv_levels)).getText().toString());
        assertEquals("1", ((TextView) levels.findViewById(R.id.tv_count)).getText().toString());

        guide.findViewById(R.id.rel_other).performClick();
        // The other-information screen shows the opening hours and hides the alias and phone rows.
        OtherInformationActivity other = Robolectric.buildActivity(OtherInformationActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertEquals("09:00-17:00", ((TextView) other.findViewById(R.id.tv_open_time)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.lin_alias).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rel_phone).getVisibility());
    }

    @Test
    public void aFlagInTheGuideReopensItInThatLanguage() throws Exception {
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        // The English flag stores en, finishes the guide and starts SetLanguageLoadingActivity.
        guide.findViewById(R.id.id_flag_english).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("en", new SharePreferenceUtil(guide, "saveUser").getLanguage());
        Intent loading = shadowOf(guide).getNextStartedActivity();
        assertEquals(SetLanguageLoadingActivity.class.getName(), loading.getComponent().getClassName());

        SetLanguageLoadingActivity waiting = Robolectric.buildActivity(SetLanguageLoadingActivity.class, loading).setup().get();
        // Waits 1.5 s of real time before reading what the loading screen started: an intent
        // reopening 101, after which the loading screen finishes and the reopened guide's title is
        // in English.
        Thread.sleep(1500);
        Intent again = shadowOf(waiting).getNextStartedActivity();
        assertEquals("101", again.getStringExtra("dest_id"));
        assertTrue(waiting.isFinishing());
        assertEquals("Jiangcheng Museum", ((TextView) guide(again).findViewById(R.id.tv_dest_bar_title)).getText().toString());
    }

    @Test
    public void theGuidesAudioPlaysAndAVideoOpensAPlayer() {
        Guide.bindMedia();
        // A 200000 ms duration is registered for 101's intro audio before the guide opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/bwg/101/intro.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        AdapterView<?> media = (AdapterView<?>) guide.findViewById(R.id.horizon_listview_audio);
        // The horizontal media list has three items: position 1 is the audio and position 2 a
        // video.
        assertEquals(3, media.getAdapter().getCount());
        tap(media, 1);
        YWDApplication app = (YWDApplication) guide.getApplication();
        assertEquals("江城博物馆概览", app.getMusic_name());
        assertTrue(app.isPlayMusic());

        tap(media, 2);
        // The video tap starts a VIEW intent with the video URL as its data, and it pauses the
        // audio.
        Intent player = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://media.example/bwg/101/best.mp4", player.getDataString());
        assertFalse(app.isPlayMusic());
    }

    @Test
    public void anAudioThatCannotBeOpenedLeavesTheGuideWorking() {
        Guide.bindMedia();
        // addException makes opening this URL throw IOException. The audio tap must not break the
        // guide, and the video tap after it still starts the player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/bwg/101/intro.mp3"), new java.io.IOException("cannot open"));
        TestMainActivity guide = Guide.guide("101", "江城博物馆", "dest");
        AdapterView<?> media = (AdapterView<?>) guide.findViewById(R.id.horizon_listview_audio);
        tap(media, 1);

        tap(media, 2);
        Intent player = shadowOf(guide).getNextStartedActivity();
        assertEquals("http://media.example/bwg/101/best.mp4", player.getDataString());
    }

    @Test
    public void audioStoppingWhileAGuideWithoutMediaIsOpenLeavesTheGuideUp() {
        Guide.bindMedia();
        TestMainActivity guide = Guide.guide("102", "运河民俗博物馆", "dest");
        YWDApplication app = (YWDApplication) guide.getApplication();
        // The play flag is set by hand, since 102's guide has no media; the stop broadcast must
        // clear it without closing the guide.
        app.setIsPlayMusic(true);
        guide.sendBroadcast(new Intent("com.shiyou.media.STOP"));
        // Idling the main looper delivers the broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isPlayMusic());
        assertEquals("运河民俗博物馆", ((TextView) guide.findViewById(R.id.tv_dest_bar_title)).getText().toString());
    }

    @Test
    public void theSecondNumberPickedInTheCallDialogIsTheOneCalled() {
        TestMainActivity guide = Guide.guide("102", "运河民俗博物馆", "dest");
        // The call button lives on the YWDFragmentDest page, which Jobs.fragment finds.
        View page = Jobs.fragment(guide, YWDFragmentDest.class).getView();
        Guide.scrollAndTap(page.findViewById(R.id.btn_call));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists two numbers. The second is picked and the negative button places the
        // call, so the ACTION_CALL intent carries the second number as a tel: URI.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        Jobs.tap(dialog.getListView().getChildAt(1));
        Jobs.tap(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        Intent call = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0514-87000003", call.getDataString());
    }

    /** A finger tap on the row of the horizontal list showing that position. */
    private static void tap(AdapterView<?> list, int position) {
        // getChildAt counts only the rows on screen, so the position is offset by the first
        // visible one: position 2 with first visible 0 is child 2. A position outside the visible
        // rows gives null, and the next line throws.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart, make a tap; idling the main looper
        // then runs the click it posted.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
