/*
 * Robolectric tests of the personal page in MainFragmentActivity, reached by clicking lin_center,
 * run against the stub server after MeJobs.configured(). The first test follows the login button
 * through a login result, the page's links and logout; the second checks push binding through the
 * device list kept in the server's store.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import briviza.activity.NewLoginActivity;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentJobTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginButtonThenNameThenLoggedOut() {
        Jobs.server();
        MeJobs.configured();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.settle();
        main.findViewById(R.id.lin_center).performClick();
        Jobs.settle();
        TextView login = (TextView) main.findViewById(R.id.btn_login);
        assertEquals("点此登录", login.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());

        // The login button opens the login screen for a result; the test logs in through MeJobs
        // and delivers the name back with request code 10001, after which the button shows that
        // name and the logout button appears.
        login.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewLoginActivity.class.getName(), opened.getComponent().getClassName());
        String name = MeJobs.logIn().get("name").getAsString();
        shadowOf(main).receiveResult(opened, 10001, new Intent().putExtra("name", name));
        assertEquals(name, login.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());

        Jobs.settle();
        // The public-account row opens WeChatActivity with the QR image's URL as an extra.
        main.findViewById(R.id.rel_public).performClick();
        Intent qr = shadowOf(main).getNextStartedActivity();
        WeChatActivity wechat = Robolectric.buildActivity(WeChatActivity.class, qr).setup().get();
        assertEquals("文化服务号", ((TextView) wechat.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("http://images.example/weixin/service.png", qr.getStringExtra("url"));
        Jobs.settle();
        main.findViewById(R.id.btn_my_follow).performClick();
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals(CenterWebViewActivity.class.getName(), follows.getComponent().getClassName());
        // The follows page's URL is fetched, and its content must include "我的关注".
        assertTrue(Jobs.fetch(follows.getStringExtra("url")).contains("我的关注"));
        Jobs.settle();
        // Logging out restores the login prompt and empties the access token stored in the
        // "saveUser" preferences.
        main.findViewById(R.id.btn_logout).performClick();
        assertEquals("点此登录", login.getText().toString());
        assertEquals("", new briviza.utils.SharePreferenceUtil(main, "saveUser").getAccess_token());
        View manager = main.findViewById(R.id.btn_manager);
        ((android.widget.ScrollView) manager.getParent().getParent()).scrollTo(0, manager.getBottom());
        Jobs.tap(manager);
        assertEquals(org.misaza.whgl.ui.LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * True when any device entry in the server's store carries this token.
     */
    private static boolean bound(String token) {
        for (com.google.gson.JsonElement e : Jobs.server().store.list("devices")) {
            if (e.getAsJsonObject().get("device_token").getAsString().equals(token)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushIsBoundOnFirstStartThenTurnedOffAndOn() throws Exception {
        Jobs.server();
        MeJobs.configured();
        // The stub push token is set as a system property and cleared in finally, so no other test
        // sees it.
        System.setProperty("stub.push.token", "push-token-me");
        try {
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            main.findViewById(R.id.lin_center).performClick();
            // Binding happens in the background; this polls up to 100 × 50 ms, about five seconds,
            // settling on each pass.
            for (int i = 0; i < 100 && !bound("push-token-me"); i++) {
                Jobs.settle();
                Thread.sleep(50);
            }
            assertTrue(bound("push-token-me"));
            // The setting button toggles push: the first tap turns it off and unbinds the token,
            // the second turns it on and binds it again, each confirmed by its toast.
            Jobs.tap(main.findViewById(R.id.btn_setting));
            Jobs.settle();
            assertEquals("推送已关闭！", ShadowToast.getTextOfLatestToast());
            assertFalse(bound("push-token-me"));
            Jobs.tap(main.findViewById(R.id.btn_setting));
            Jobs.settle();
            assertEquals("推送已开启！", ShadowToast.getTextOfLatestToast());
            assertTrue(bound("push-token-me"));
        } finally {
            System.clearProperty("stub.push.token");
        }
    }
}
