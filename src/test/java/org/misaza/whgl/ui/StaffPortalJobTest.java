package org.misaza.whgl.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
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

/** J41 staff login and portal, J42 an event's media archive. */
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
        assertTrue(login.isFinishing());
        String token = YWDApplication.getWhgl_access_token();
        assertEquals("wangfang", Jobs.server().store.user(token).get("username").getAsString());

        // SplashActivity stores the config's "culture" page as the portal's address.
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        String culture = stubserver.StubServer.data("config.json").getAsJsonObject()
                .getAsJsonObject("urls").get("culture").getAsString();
        app.setWhgl_home_web_path(culture);
        MainHomeWebActivity portal = Robolectric.buildActivity(MainHomeWebActivity.class, next).setup().get();
        WebView web = (WebView) portal.findViewById(R.id.whgl_home_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(culture + "?sys_accesstoken=" + token, url);

        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"([^\"]*#eventid=32)\"").matcher(page);
        assertTrue(page, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent archive = shadowOf(portal).getNextStartedActivity();
        assertEquals(NewUplaodsActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("32", archive.getStringExtra("id"));
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreen() {
        LoginActivity login = login("wangfang", "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("登录失败!用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
