/*
 * Covers the sign-up and sign-in screens against the stub server. This includes phone-and-SMS
 * login, reader-card login, the older password screens and a WeChat sign-in driven by system
 * properties. The server field is shared by the tests so they can read the code the server
 * recorded for a phone, and check that the stored token maps to the right user. Text is typed
 * straight into fields without settling. Each click then settles, so a test can assert on toasts,
 * on the activity result and on the saved preferences straight after the click.
 */
package briviza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import briviza.utils.SharePreferenceUtil;
import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Kept so the tests can read the stub store: the SMS codes it issued and the user that a token
     * belongs to.
     */
    private final StubServer server = Jobs.server();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Settles after every click, because most of the buttons here call the server.
        Jobs.settle();
    }

    /** The code the phone got, as the server sent it. */
    private String smsCode(String phone) {
        // Looks up the "codes" record whose phonenumber matches and returns its code field. It
        // fails with a null dereference if no code was ever requested for that phone, so the
        // get-code click must come first.
        return server.store.find("codes", "phonenumber", phone).get("code").getAsString();
    }

    private Activity newLogin() {
        return Robolectric.buildActivity(NewLoginActivity.class, new Intent()).setup().get();
    }

    @Test
    public void phoneAndCodeLogInHandsBackTheNameAndStoresTheToken() {
        Activity login = newLogin();
        type(login, R.id.phone_login_et_phone, "13900000011");
        click(login, R.id.phone_login_ll_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // The code is read back from the server's store rather than fixed, so the test passes
        // whatever code the stub generates.
        type(login, R.id.phone_login_et_code, smsCode("13900000011"));
        click(login, R.id.phone_login_btn);

        assertTrue(login.isFinishing());
        // 10001 is the result code the login screens hand back on success. The "name" extra
        // carries the display name, which for a phone login is the phone number itself.
        assertEquals(10001, shadowOf(login).getResultCode());
        assertEquals("13900000011", shadowOf(login).getResultIntent().getStringExtra("name"));
        String token = new SharePreferenceUtil(login, "saveUser").getAccess_token();
        // The stored token must resolve on the server to the user with this phone, which proves
        // the saved token is the one the server issued.
        assertEquals("13900000011", server.store.user(token).get("phonenumber").getAsString());
    }

    @Test
    public void aNewUserRegistersThenLogsInByReaderCard() {
        Activity register = Robolectric.buildActivity(NewRegisterActivity.class, new Intent()).setup().get();
        type(register, R.id.id_register_et_phone, "13900000022");
        click(register, R.id.id_register_ll_get_code);
        type(register, R.id.id_register_et_code, smsCode("13900000022"));
        type(register, R.id.id_register_et_nickname, "王芳");
        type(register, R.id.id_register_et_read_number, "B2002");
        type(register, R.id.id_register_et_read_pwd, "pw2002");
        click(register, R.id.id_register_btn);
        assertTrue(register.isFinishing());
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        Activity login = newLogin();
        // The new login screen starts in phone mode. Its right-hand navigation button offers the
        // switch to reader-card login.
        assertEquals("读书号登录", ((TextView) login.findViewById(R.id.navigation_right_btn)).getText().toString());
        login.findViewById(R.id.navigation_right_btn).performClick();
        // The looper clock is advanced one second, not just idled, so that delayed work from the
        // switch runs before the visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, login.findViewById(R.id.readcode_login_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.phone_login_ll).getVisibility());
        type(login, R.id.readcode_login_et_number, "B2002");
        type(login, R.id.readcode_login_et_pwd, "pw2002");
        // The reader number and password are the ones set at registration, so this login only
        // succeeds if registration stored them.
        click(login, R.id.readcode_login_btn);

        assertEquals(10001, shadowOf(login).getResultCode());
        assertEquals("王芳", shadowOf(login).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aWrongCodeLogsNobodyInAndTellsTheUser() {
        Activity login = newLogin();
        type(login, R.id.phone_login_et_phone, "13900000033");
        click(login, R.id.phone_login_ll_code);
        // The wrong code is chosen to differ from the real one. If the stub sent "000000" the test
        // types "111111", otherwise it types "000000".
        String wrong = smsCode("13900000033").equals("000000") ? "111111" : "000000";
        type(login, R.id.phone_login_et_code, wrong);
        click(login, R.id.phone_login_btn);

        assertFalse(login.isFinishing());
        assertEquals("验证码错误或过期", ShadowToast.getTextOfLatestToast());
        // An empty token in the "saveUser" preferences shows that the failed login saved nothing.
        assertEquals("", new SharePreferenceUtil(login, "saveUser").getAccess_token());
    }

    @Test
    public void aTakenPhoneNumberCannotRegisterAgain() {
        Activity register = Robolectric.buildActivity(NewRegisterActivity.class, new Intent()).setup().get();
        // This number is expected to be registered already in the stub store's starting data, so
        // the server refuses it.
        type(register, R.id.id_register_et_phone, "13800000001");
        click(register, R.id.id_register_ll_get_code);
        type(register, R.id.id_register_et_code, smsCode("13800000001"));
        type(register, R.id.id_register_et_nickname, "又一个");
        type(register, R.id.id_register_et_read_number, "C3003");
        type(register, R.id.id_register_et_read_pwd, "pw");
        click(register, R.id.id_register_btn);

        assertFalse(register.isFinishing());
        assertEquals("手机号码已被注册", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void theOldScreensRegisterByPasswordAndLogInWithIt() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        type(register, R.id.register_et_phone, "13900000044");
        // The older register screen uses a get-code button instead of a layout, and it takes a
        // password typed twice in place of reader-card details.
        click(register, R.id.register_btn_get_code);
        type(register, R.id.register_et_code, smsCode("13900000044"));
        type(register, R.id.register_et_pwd, "secret");
        type(register, R.id.register_et_pwd_again, "secret");
        click(register, R.id.register_btn);
        assertTrue(register.isFinishing());

        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.login_et_phone, "13900000044");
        type(login, R.id.login_et_password, "secret");
        // The same phone and password are used to log in, which checks that the password
        // registration stored a usable credential.
        click(login, R.id.login_btn);

        assertEquals(10001, shadowOf(login).getResultCode());
        String token = new SharePreferenceUtil(login, "saveUser").getAccess_token();
        assertEquals("13900000044", server.store.user(token).get("phonenumber").getAsString());
    }

    @Test
    public void weChatSignInMakesAnAccountForTheOpenid() {
        // These properties set the openid and name that the WeChat sign-in returns under the stub,
        // so no real third-party login is involved.
        System.setProperty("stub.umeng.openid", "wx-openid-55");
        System.setProperty("stub.umeng.name", "微信用户");
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
            // A single tap does the whole WeChat round trip, including creating the account on the
            // server for that openid.
            click(login, R.id.login_iv_WeChat);

            assertEquals(10001, shadowOf(login).getResultCode());
            assertEquals("微信用户", shadowOf(login).getResultIntent().getStringExtra("name"));
            // The WeChat name is both returned as the result's "name" and saved as the user name
            // in the preferences.
            assertEquals("微信用户", new SharePreferenceUtil(login, "saveUser").getUserName());
        } finally {
            // The properties are cleared in finally so they cannot leak into other tests, even
            // when an assertion fails.
            System.clearProperty("stub.umeng.openid");
            System.clearProperty("stub.umeng.name");
        }
    }
}
