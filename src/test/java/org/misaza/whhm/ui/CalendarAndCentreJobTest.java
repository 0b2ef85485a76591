/*
 * Drives the event home's calendar, sign-in and user centre screens against the stub server,
 * checking what each screen shows and which screen it opens next. Each test starts the shared
 * server with Jobs.server() and waits for the app's requests with Jobs.settle() before it asserts.
 * Fake QQ, Weibo and centre sign-ins read the stub.umeng.openid and stub.umeng.name system
 * properties, which each test clears in a finally block. Started activities are only recorded, so
 * a test builds the next screen itself from the recorded intent.
 */
package org.misaza.whhm.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.misaza.whhm.com.byl.datepicker.wheelview.WheelView;

import cn.gov.misaza.zhwh.CenterActivity;
import cn.gov.misaza.zhwh.HistoryActivity;
import cn.gov.misaza.zhwh.LoginActivity;
import cn.gov.misaza.zhwh.MyCommentsActivity;
import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.RegisterActivity;
import cn.gov.misaza.zhwh.RiliActivity;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event home's calendar with the history of the day, and its old user centre. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndCentreJobTest {

    @After
    public void idle() {
        // Runs whatever the last steps left on the main looper, so no posted work carries over
        // into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monthChosenInThePopupShowsAndADaysHistoryOpens() throws Exception {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        // The calendar page is built from this template, so it has to be set before the home
        // screen is created.
        app.setHtml_tpl(stubserver.StubServer.text("html_tpl.txt"));
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Jobs.tap(home.findViewById(R.id.lin_rili));
        Jobs.frames(home.getWindow().getDecorView());
        Jobs.settle();
        View calendar = Jobs.fragment(home, RiliActivity.class).getView();
        WebView page = (WebView) calendar.findViewById(R.id.webview);
        // The page's links reach the app through this interface, which Jobs.tapLink calls by
        // reflection.
        assertTrue(shadowOf(page).getJavascriptInterface("android_js_interface") != null);

        Jobs.tap(calendar.findViewById(R.id.lin_title));
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) months.getContentView().findViewById(R.id.wheel_year)).setCurrentItem(2027 - 1900);
        WheelView month = (WheelView) months.getContentView().findViewById(R.id.wheel_month);
        // Index 2 is March, since the drag below turns the wheel one month on and the title then
        // reads 04.
        month.setCurrentItem(2);
        // a finger drags the month wheel slowly up by a third of its height, which turns it to the next month
        int[] at = new int[2];
        month.getLocationInWindow(at);
        float x = at[0] + month.getWidth() / 2f, y = at[1] + month.getHeight() / 2f, step = month.getHeight() / 3f;
        long now = android.os.SystemClock.uptimeMillis();
        // Sends 11 events 100 ms apart: DOWN at i = 0, MOVE for i = 1..9 and UP at i = 10. The y
        // value falls by step * i / 10, so the finger ends one full step, a third of the wheel's
        // height, above where it started.
        for (int i = 0; i <= 10; i++) {
            month.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100,
                    i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP
                            : android.view.MotionEvent.ACTION_MOVE, x, y - step * i / 10, 0));
        }
        // A second of drawn frames lets the wheel finish rolling and settle on its new item before
        // the submit tap reads it.
        Jobs.frames(month.getRootView());
        Jobs.tap(months.getContentView().findViewById(R.id.btn_submit));
        assertEquals("2027年04月", ((TextView) calendar.findViewById(R.id.tv_title)).getText().toString());
        // The chosen month goes to the page as a script call, with the month written as yyyy-MM.
        assertEquals("javascript:show('2027-04')", shadowOf(page).getLastLoadedUrl());

        // Two date links are tapped in turn, each followed by a settle, so the second one's answer
        // is the one the page last loaded.
        Jobs.tapLink(page, "date=2026-12-01,2026-");
        Jobs.settle();
        Jobs.tapLink(page, "date=2026-12-17,2026-");
        Jobs.settle();
        // After the date link the title shows that link's month, not the 2027 month chosen in the
        // popup.
        assertEquals("2026年12月", ((TextView) calendar.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("城东书院改办新式学堂"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("区文化馆新馆落成"));

        Jobs.tapLink(page, "history=601");
        // The history link only records an intent on the home screen, so the next line builds
        // HistoryActivity from that intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), open.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
        Jobs.settle();
        assertEquals("城东书院改办新式学堂", ((TextView) history.findViewById(R.id.tv_laozihao_title)).getText().toString());
        // The history's body is loaded as data into its web view, not fetched from a URL.
        assertTrue(shadowOf((WebView) history.findViewById(R.id.wv_desc)).getLastLoadDataWithBaseURL().data.contains("开设国文"));
    }

    @Test
    public void qqAndWeiboSignInsShowTheUsersName() {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        for (String site : new String[]{"qq", "sina"}) {
            // Clearing the name first means the second site's check cannot pass on the name the
            // first site's sign-in left behind.
            app.setUserName("");
            System.setProperty("stub.umeng.openid", "openid-" + site);
            System.setProperty("stub.umeng.name", "读者" + site);
            try {
                LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                // Each site has its own sign-in button, but both lead to the same finishing and
                // naming checks.
                login.findViewById(site.equals("qq") ? R.id.lin_qq_login : R.id.lin_sina_login).performClick();
                Jobs.settle();
                assertTrue(login.isFinishing());
                assertEquals("读者" + site, app.getUserName());
            } finally {
                // Clearing the properties even when an assert fails keeps the fake sign-in from
                // leaking into later tests.
                System.clearProperty("stub.umeng.openid");
                System.clearProperty("stub.umeng.name");
            }
        }
    }

    @Test
    public void afterTheCentresLogoutTheEventPageAsksToSignInAgain() {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setEvent_tpl(stubserver.StubServer.text("event_tpl.txt"));
        // An empty token and unionid leave the app signed out, so tapping favourite below has to
        // ask the user to sign in first.
        YWDApplication.setAccess_token("");
        YWDApplication.setUnionid("");
        System.setProperty("stub.umeng.openid", "wx-centre");
        System.setProperty("stub.umeng.name", "中心读者");
        try {
            MainActivity event = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "305")).setup().get();
            Jobs.settle();
            event.findViewById(R.id.lin_favorited).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Jobs.settle();
            assertEquals("中心读者", app.getUserName());
        } finally {
            System.clearProperty("stub.umeng.openid");
            System.clearProperty("stub.umeng.name");
        }
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        home.findViewById(R.id.lin_center).performClick();
        Jobs.settle();
        // Logout runs from the centre fragment inside the home screen, not from a separate
        // activity.
        Jobs.fragment(home, CenterActivity.class).getView().findViewById(R.id.btn_logout).performClick();

        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "305")).setup().get();
        Jobs.settle();
        again.findViewById(R.id.lin_favorited).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // After logout the same favourite tap has to show the sign-in dialog again.
        assertTrue(ask != null && ask.isShowing());
        // The label keeps the not-yet-favourited text, because the tap only asked the user to sign
        // in.
        assertEquals("收藏", ((TextView) again.findViewById(R.id.tv_favorited)).getText().toString());
    }

    private static void register(String name, String password) {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_account)).setText(name);
        ((EditText) page.findViewById(R.id.et_pass)).setText(password);
        ((EditText) page.findViewById(R.id.et_nickname)).setText("读者" + name);
        page.findViewById(R.id.btn_reguster).performClick();
        Jobs.settle();
    }

    @Test
    public void registerLogInAndDeleteMyComment() {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setUserName("");
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        home.findViewById(R.id.lin_center).performClick();
        Jobs.settle();
        // Tapping the login row in the centre only records the intent to open LoginActivity.
        Jobs.fragment(home, CenterActivity.class).getView().findViewById(R.id.rel_login).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        loginPage.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(loginPage).getNextStartedActivity().getComponent().getClassName());

        register("reader7", "pw7");
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("reader7", app.getUserName());
        // The same account is registered a second time to get the server's duplicate-name answer.
        register("reader7", "other");
        assertEquals("注册失败！用户名已被注册！", ShadowToast.getTextOfLatestToast());

        // The name is cleared so the check after login proves that the login itself set it.
        app.setUserName("");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_username)).setText("reader7");
        ((EditText) again.findViewById(R.id.ed_pass)).setText("pw7");
        again.findViewById(R.id.btn_login).performClick();
        Jobs.settle();
        assertEquals("读者reader7", app.getUserName());
        assertTrue(again.isFinishing());

        // Both comments are written straight into the server's store as pending, on article 101,
        // so My comments has exactly two rows to load.
        JsonObject user = Jobs.server().store.find("users", "username", "reader7");
        for (String text : new String[]{"石桥修得真好", "灯会很热闹"}) {
            JsonObject comment = Jobs.comment(user, text, "pending");
            comment.addProperty("articleid", "101");
            Jobs.server().store.add("comments", comment);
        }
        MyCommentsActivity mine = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        Jobs.settle();
        ListView list = (ListView) mine.findViewById(R.id.lv_comments);
        assertEquals(2, list.getAdapter().getCount());
        // A fresh row view for position 0 is built, and clicking its nested first child triggers
        // that row's delete.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        Jobs.settle();
        assertEquals(1, list.getAdapter().getCount());
        // A newly opened screen loads its list from the server again, so a count of 1 shows the
        // delete reached the server and not only the adapter.
        MyCommentsActivity reopened = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        Jobs.settle();
        assertEquals(1, ((ListView) reopened.findViewById(R.id.lv_comments)).getAdapter().getCount());
    }
}
