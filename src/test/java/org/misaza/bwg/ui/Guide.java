package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnotro.media.NatureService;
import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import testsupport.Jobs;

/** What the guide's job tests share: the server's answers, a login as the login screen stores it, the next screen. */
final class Guide {

    private Guide() {
    }

    /** A device set to Chinese (with its id) after the start screen: the language, the icons and the place kinds. */
    static void started() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new SharePreferenceUtil(app, "saveUser").setFirstLanguage("ch");
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        com.belnotro.util.Utils.CopyAssetsDir(app, "icons", com.belnotro.util.Configs.getFiles());
        com.belnotro.util.Utils.CopyAssetsDir(app, "config", com.belnotro.util.Configs.getFiles());
    }

    /** The guide of a destination as the museum tab opens it, with its first answers in. */
    static TestMainActivity guide(String destid, String name, String type) {
        return guideController(destid, name, type).get();
    }

    static org.robolectric.android.controller.ActivityController<TestMainActivity> guideController(String destid, String name, String type) {
        started();
        Jobs.server();
        org.robolectric.android.controller.ActivityController<TestMainActivity> guide =
                org.robolectric.Robolectric.buildActivity(TestMainActivity.class, intent(destid, name, type)).setup();
        Jobs.settle();
        return guide;
    }

    /** What the museum tab opens the guide of a destination with. */
    static Intent intent(String destid, String name, String type) {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TestMainActivity.class);
        open.putExtra("dest_name", name);
        open.putExtra("dest_id", destid);
        open.putExtra("type", type);
        return open;
    }

    /** The stub server's answer to a bwg GET, e.g. get("v2/dest?destid=101"). */
    static JsonObject get(String pathAndQuery) throws Exception {
        Jobs.server();
        try (InputStream in = new URL("http://portal.example/api/bwg/" + pathAndQuery).openStream()) {
            return JsonParser.parseString(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Signs the first user in and stores what the login screen stores; answers the token. */
    static String login(Activity context) {
        JsonObject user = Jobs.server().store.find("users", "userid", "1");
        String token = Jobs.server().store.signIn(user);
        SharePreferenceUtil util = new SharePreferenceUtil(context, "saveUser");
        util.setAccess_token(token);
        util.setUserId(user.get("userid").getAsString());
        util.setUserName(user.get("name").getAsString());
        YWDApplication.setAccess_token(token);
        YWDAPI.SetAccessToken(token);
        return token;
    }

    /** The screen the activity started last (after the requests settle), or null. */
    static Intent next(Activity activity) {
        Jobs.settle();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Lets screens bind the media service as the platform would: its own binder comes back. */
    static void bindMedia() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NatureService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, NatureService.class),
                org.robolectric.Robolectric.buildService(NatureService.class, intent).create().get().onBind(intent));
    }

    /** Taps a tab of the guide's bottom bar and draws frames as the screen would, till its page has slid in. */
    static void tab(TestMainActivity guide, int id) {
        Jobs.tap(guide.findViewById(id));
        Jobs.frames(guide.getWindow().getDecorView());
        Jobs.settle();
    }

    /** Scrolls the screen as a finger would till the control shows, then taps it. */
    static void scrollAndTap(android.view.View control) {
        Jobs.scrollTo(control);
        Jobs.settle();
        Jobs.tap(control);
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
