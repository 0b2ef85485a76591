/*
 * Signs staff in through LoginActivity against the stub server, then follows the portal WebView,
 * its file chooser and an event's media archive. login() grants the accounts and contacts
 * permissions, fills the form, clicks login and settles. Tests then read the token from
 * YWDApplication and map it back to a user through the store. pickAll runs whichever picker a
 * screen started for a result, ticks every listed row, confirms and feeds the result back. archive
 * opens NewUplaodsActivity for an event id, and event reads that event's stored record, so its
 * photo, audio and video arrays can be compared with the grids.
 */
package org.misaza.whgl.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vincent.filepicker.activity.ImagePickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import briviza.view.AddFileGridView;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff login and portal, and an event's media archive. */
@RunWith(RobolectricTestRunner.class)
public class StaffPortalJobTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the staff login screen (as the "me" tab's manager button opens it). */
    static LoginActivity login(String user, String password) {
        Jobs.server();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the login screen is built, so it runs with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Jobs.settle();
        return login;
    }

    @Test
    public void staffLoginOpensThePortalWhoseEventLinkOpensTheArchive() throws Exception {
        LoginActivity login = login("wangfang", "staff123");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainHomeWebActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes the screen and stores a token that the store maps back to
        // the signed-in user.
        assertTrue(login.isFinishing());
        String token = YWDApplication.getWhgl_access_token();
        assertEquals("wangfang", Jobs.server().store.user(token).get("username").getAsString());

        // SplashActivity stores the config's "culture" page as the portal's address.
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        String culture = stubserver.StubServer.data("config.json").getAsJsonObject()
                .getAsJsonObject("urls").get("culture").getAsString();
        // The test stores the culture address on the application itself before building the
        // portal.
        app.setWhgl_home_web_path(culture);
        MainHomeWebActivity portal = Robolectric.buildActivity(MainHomeWebActivity.class, next).setup().get();
        WebView web = (WebView) portal.findViewById(R.id.whgl_home_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The portal appends the token as sys_accesstoken to that address.
        assertEquals(culture + "?sys_accesstoken=" + token, url);

        String page;
        // The page is fetched from the stub server over its URL. The \A delimiter makes Scanner
        // return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The first href ending in #eventid=32 goes to the WebViewClient. The client must claim it
        // by returning true and start NewUplaodsActivity with id "32".
        Matcher link = Pattern.compile("href=\"([^\"]*#eventid=32)\"").matcher(page);
        assertTrue(page, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent archive = shadowOf(portal).getNextStartedActivity();
        assertEquals(NewUplaodsActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("32", archive.getStringExtra("id"));
    }

    @Test
    public void aPageFileInputGetsThePictureChosenInThePicker() throws Exception {
        File picture = Jobs.phoneFile(Environment.DIRECTORY_PICTURES, "poster.png", Jobs.png(2, 2));
        ((YWDApplication) RuntimeEnvironment.getApplication()).setWhgl_home_web_path("http://culture-portal.example/manage/home");
        MainHomeWebActivity portal = Robolectric.buildActivity(MainHomeWebActivity.class, new Intent()).setup().get();
        WebView web = (WebView) portal.findViewById(R.id.whgl_home_web);
        final android.net.Uri[][] chosen = new android.net.Uri[1][];
        // The chooser must accept the request. The callback stores the returned Uri array in
        // chosen[0], whose first entry after pickAll is poster.png's file Uri.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null));
        pickAll(portal);
        assertEquals(android.net.Uri.fromFile(picture), chosen[0][0]);
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreen() {
        LoginActivity login = login("wangfang", "wrong");
        // A failed login starts no screen, stays open and shows the error toast.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("登录失败!用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A file in one of the phone's public folders, where the picker stand-in finds it. */
    /** Runs the picker the screen opened for a result, ticks every file it lists and hands back its answer. */
    static void pickAll(Activity screen) throws Exception {
        // The screen must have started something for a result. The component in that intent names
        // the picker class, which is loaded by reflection and built with the same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = null;
        // The loop keeps overwriting list, so the last ListView among the root's direct children
        // is the one whose rows are all clicked.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                list = (ListView) root.getChildAt(i);
            }
        }
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // The root's last child is clicked as the confirm control. The picker must finish, and its
        // result code and intent are delivered to the screen under the intent it was started with.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static View cell(GridView grid, int position, int id) {
        // The view is freshly made by the adapter for that position, not the one on screen, so the
        // clicks reach it through its own listeners.
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /** Scrolls the screen as a finger would till the control shows, then taps it. */
    static JsonObject event(String id) {
        // Returns the stored staff_events record, so its arrays reflect uploads and deletes
        // without a new lookup.
        return Jobs.server().store.find("staff_events", "id", id);
    }

    static Activity archive(String id) {
        Jobs.server();
        Activity screen = Robolectric.buildActivity(NewUplaodsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        Jobs.settle();
        return screen;
    }

    @Test
    public void twoPhotosAddedToAnArchiveShowAndOneCanBeDeleted() throws Exception {
        Jobs.phoneFile(Environment.DIRECTORY_DCIM, "stage.png", Jobs.png(4, 3));
        Jobs.phoneFile(Environment.DIRECTORY_DCIM, "choir.png", Jobs.png(3, 4));
        Activity screen = archive("32");
        AddFileGridView photos = (AddFileGridView) screen.findViewById(R.id.whgl_upload_img);
        // Before any upload, the photo grid has one cell. After two photos it has three, and after
        // a delete two. The add cell is last, as the final tap on cell 1 shows.
        assertEquals(1, photos.getAdapter().getCount());
        String[] titles = {"缩略图", "图片", "音频", "视频"};
        int[] grids = {R.id.whgl_upload_screenshots, R.id.whgl_upload_img, R.id.whgl_upload_audio, R.id.whgl_upload_video};
        for (int i = 0; i < 4; i++) {
            View grid = screen.findViewById(grids[i]);
            ViewGroup box = (ViewGroup) grid.getParent();
            // Each of the four grids must have its title in the sibling just before it in the same
            // parent.
            assertEquals(titles[i], ((TextView) box.getChildAt(box.indexOfChild(grid) - 1)).getText().toString());
        }
        Jobs.tap(photos.getChildAt(0).findViewById(R.id.item_file_fl));
        // Picking ticks both DCIM pictures, so the event's photos array holds 2.
        pickAll(screen);
        Jobs.settle();
        assertEquals(2, event("32").getAsJsonArray("photos").size());
        assertEquals(3, photos.getAdapter().getCount());

        View delete = photos.getChildAt(1).findViewById(R.id.item_file_delete);
        Jobs.scrollTo(delete);
        Jobs.tap(delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        assertEquals(1, event("32").getAsJsonArray("photos").size());
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        View add = photos.getChildAt(1).findViewById(R.id.item_file_fl);
        Jobs.scrollTo(add);
        Jobs.tap(add);
        assertEquals(ImagePickActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anAudioFileIsListedUnderTheNameGivenIt() throws Exception {
        Jobs.phoneFile(Environment.DIRECTORY_MUSIC, "talk.mp3", new byte[]{73, 68, 51, 4, 0});
        Activity screen = archive("33");
        AddFileGridView audios = (AddFileGridView) screen.findViewById(R.id.whgl_upload_audio);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a finger's taps leave the screen
        cell(audios, 0, R.id.item_file_fl).performClick();
        pickAll(screen);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog naming = ShadowDialog.getLatestDialog();
        // the name box takes the keyboard a moment after the dialog opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // idleFor advances the main looper's clock by 300 ms, after which the soft keyboard must
        // be showing.
        assertTrue(shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        ((EditText) naming.findViewById(R.id.dialog_number_et_content)).setText("讲座录音");
        // Confirming the name stores one audio with that title, and the first cell shows the same
        // title.
        naming.findViewById(R.id.dialog_number_tv_sure).performClick();
        Jobs.settle();
        JsonArray stored = event("33").getAsJsonArray("audios");
        assertEquals(1, stored.size());
        assertEquals("讲座录音", stored.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("讲座录音", ((TextView) cell(audios, 0, R.id.item_file_name)).getText().toString());
    }

    @Test
    public void aVideoIsCompressedNamedAndListed() throws Exception {
        Jobs.phoneFile(Environment.DIRECTORY_MOVIES, "show.mp4", new byte[]{0, 0, 0, 24, 102, 116, 121, 112});
        Activity screen = archive("33");
        AddFileGridView videos = (AddFileGridView) screen.findViewById(R.id.whgl_upload_video);
        cell(videos, 0, R.id.item_file_fl).performClick();
        pickAll(screen);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        android.app.Dialog naming = null;
        // The loop waits in real time, 20 ms a round for at most 200 rounds (about 4 s), draining
        // the main looper each round until the latest dialog holds the name box.
        for (int i = 0; i < 200 && (naming == null || naming.findViewById(R.id.dialog_number_et_content) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            naming = ShadowDialog.getLatestDialog();
        }
        ((EditText) naming.findViewById(R.id.dialog_number_et_content)).setText("演出视频");
        naming.findViewById(R.id.dialog_number_tv_sure).performClick();
        Jobs.settle();
        JsonArray stored = event("33").getAsJsonArray("videos");
        assertEquals("演出视频", stored.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("演出视频", ((TextView) cell(videos, 0, R.id.item_file_name)).getText().toString());
    }

    @Test
    public void theOlderManagerDeletesAPhotoByItsId() {
        Jobs.server();
        Activity screen = Robolectric.buildActivity(UploadFileActivity.class,
                new Intent().putExtra("id", "31")).setup().get();
        Jobs.settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_resources);
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Row 0 is created and bound through the adapter directly to reach its delete button.
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.item_res_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        // Once the delete is confirmed, event 31 has no photos and the adapter is empty.
        assertEquals(0, event("31").getAsJsonArray("photos").size());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void aPasswordWithASpaceAndAStarSignsIn() {
        JsonArray staff = Jobs.server().store.list("staff_users");
        // deepCopy leaves wangfang's record untouched. The copy gets a new id, username and a
        // password with a space and a star, and is appended to the live staff_users array. The
        // finally block removes it.
        JsonObject member = Jobs.server().store.find("staff_users", "username", "wangfang").deepCopy();
        member.addProperty("id", "90");
        member.addProperty("username", "sunli");
        member.addProperty("password", "spring rain*8");
        staff.add(member);
        try {
            LoginActivity login = login("sunli", "spring rain*8");
            assertEquals(MainHomeWebActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("sunli", Jobs.server().store.user(YWDApplication.getWhgl_access_token()).get("username").getAsString());
        } finally {
            staff.remove(member);
        }
    }
}
