/*
 * Robolectric tests for the event detail page, the sign-up form, the result and booking pages, and
 * the links on the result page, all backed by the Jobs stub server. setUp loads both page
 * templates and logs in as a test user, so sign-up starts from a logged-in state. The long test
 * runs in order: the sign-up it makes is what the later places count, the refusal, the booking
 * page and the "已预约" button depend on.
 */
package briviza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnotro.util.YWDApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gov.misaza.zhwh.EventSignupActivity;
import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.SignUpResultActivity;
import briviza.http.YWDAPI;
import org.misaza.whhm.ui.RemindActivity;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's page, sign-up with name, phone and headcount, the result page and its links. */
@RunWith(RobolectricTestRunner.class)
public class ArtShowSignupJobTest {

    @Before
    public void setUp() {
        Jobs.server();
        YWDApplication app = (YWDApplication) RuntimeEnvironment.application;
        app.setHtml_tpl(StubServer.text("html_tpl.txt"));
        app.setEvent_tpl(StubServer.text("event_tpl.txt"));
        TestLogin.logIn("张晓");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen through setup and waits for its loads before returning it.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent from) {
        T activity = Robolectric.buildActivity(screen, from).setup().get();
        Jobs.settle();
        return activity;
    }

    /**
     * Fills the fixed name and phone plus the given headcount, submits and waits; the form is
     * returned so its views and the activity it started can be checked.
     */
    private static EventSignupActivity submit(Intent toForm, String count) {
        EventSignupActivity form = open(EventSignupActivity.class, toForm);
        ((EditText) form.findViewById(R.id.ed_name)).setText("张晓");
        ((EditText) form.findViewById(R.id.ed_phone)).setText("13911112222");
        ((EditText) form.findViewById(R.id.ed_count)).setText(count);
        form.findViewById(R.id.btn_submit).performClick();
        Jobs.settle();
        return form;
    }

    @Test
    public void signUpShowsTheResultAndTakesThePlaces() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, ArtShowActivity.class);
        intent.putExtra("title", "艺演详情");
        intent.putExtra("id", 201);
        // Left before the event arrives, the page is not filled afterwards.
        String route = "GET /api/whhm/event";
        // The handler returned here is the one the stub answers with; it is delegated to below and
        // put back in finally.
        StubServer.Handler answer = Jobs.server().answer(route, null);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        Jobs.server().answer(route, req -> {
            left.await();
            return answer.handle(req);
        });
        try {
            Robolectric.buildActivity(ArtShowActivity.class, intent).setup().pause().stop().destroy();
            left.countDown();
            // Releases the held request and lets its late answer be delivered to the destroyed
            // page.
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        ArtShowActivity show = open(ArtShowActivity.class, intent);
        assertEquals("新年音乐会", ((TextView) show.findViewById(R.id.id_art_event_tv_title)).getText().toString());
        TextView order = (TextView) show.findViewById(R.id.id_art_event_tv_order);
        assertEquals("预约", order.getText().toString());

        // below the event's two reviews: the page scrolls to it
        Jobs.scrollTo(order);
        Jobs.tap(order);
        Intent toForm = shadowOf(show).getNextStartedActivity();
        assertEquals(EventSignupActivity.class.getName(), toForm.getComponent().getClassName());
        EventSignupActivity form = submit(toForm, "3");
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrollView).getVisibility());
        // Places left are read from text such as "10人" before this sign-up is counted.
        int placesBefore = Integer.parseInt(((TextView) form.findViewById(R.id.tv_last_count)).getText().toString().replace("人", ""));
        Intent toResult = shadowOf(form).getNextStartedActivity();
        assertEquals(SignUpResultActivity.class.getName(), toResult.getComponent().getClassName());
        // The result screen gets the id as the string "201", while the event page was given the
        // int 201.
        assertEquals("201", toResult.getStringExtra("eventid"));

        SignUpResultActivity result = open(SignUpResultActivity.class, toResult);
        String page = shadowOf((WebView) result.findViewById(R.id.wv_desc)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("\"name\":\"张晓\""));
        assertTrue(page, page.contains("var display = \"signup\""));

        // A second form shows the places left, and a second sign-up is refused.
        EventSignupActivity again = submit(toForm, "1");
        // The second form shows the places reduced by the 3 just taken.
        assertEquals((placesBefore - 3) + "人", ((TextView) again.findViewById(R.id.tv_last_count)).getText().toString());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报名人数不正确，超过可报名人数", shadowOf(refused).getMessage().toString());

        // The booking result page shows it waiting for review.
        Intent toBooking = new Intent(RuntimeEnvironment.application, BookResultActivity.class);
        // BookResultActivity also takes the id as a string.
        toBooking.putExtra("id", "201");
        BookResultActivity booking = open(BookResultActivity.class, toBooking);
        assertEquals(View.VISIBLE, booking.findViewById(R.id.id_book_result_ll_check).getVisibility());
        assertEquals("姓名： 张晓", ((TextView) booking.findViewById(R.id.id_book_result_tv_name)).getText().toString());

        // The event page now leads to the result.
        ArtShowActivity shown = open(ArtShowActivity.class, intent);
        assertEquals("已预约，查看结果", ((TextView) shown.findViewById(R.id.id_art_event_tv_order)).getText().toString());

        // Logged out, the page offers 预约; logging in from it leads to the result instead.
        YWDApplication app = (YWDApplication) RuntimeEnvironment.application;
        // Kept so the same account can log in again below.
        String phone = app.getUserPhone();
        app.setUserName("");
        // Clearing the user name and the API token logs the user out.
        YWDAPI.SetAccessToken("");
        ArtShowActivity loggedOut = open(ArtShowActivity.class, intent);
        TextView button = (TextView) loggedOut.findViewById(R.id.id_art_event_tv_order);
        assertEquals("预约", button.getText().toString());
        Jobs.scrollTo(button);
        Jobs.tap(button);
        // Confirms the login prompt that the 预约 button shows when logged out.
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent toLogin = shadowOf(loggedOut).getNextStartedActivity();
        NewLoginActivity login = open(NewLoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.phone_login_et_phone)).setText(phone);
        Jobs.tap(login.findViewById(R.id.phone_login_ll_code));
        Jobs.settle();
        ((EditText) login.findViewById(R.id.phone_login_et_code)).setText(
                Jobs.server().store.find("codes", "phonenumber", phone).get("code").getAsString());
        Jobs.tap(login.findViewById(R.id.phone_login_btn));
        Jobs.settle();
        // Hands the login screen's result back to the event page, as startActivityForResult would.
        shadowOf(loggedOut).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Jobs.settle();
        Jobs.scrollTo(button);
        Jobs.tap(button);
        assertEquals(SignUpResultActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpPastItsDeadlineShowsTheStoppedPanelInsteadOfTheForm() {
        Intent toForm = new Intent(RuntimeEnvironment.application, EventSignupActivity.class);
        // Event 205's sign-up deadline has passed.
        toForm.putExtra("eventid", "205");
        EventSignupActivity form = open(EventSignupActivity.class, toForm);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_time_out).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_fail).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void resultPageLinksOpenTheReminderAndTheRoute() throws Exception {
        Intent toResult = new Intent(RuntimeEnvironment.application, SignUpResultActivity.class);
        toResult.putExtra("eventid", "203");
        SignUpResultActivity result = open(SignUpResultActivity.class, toResult);
        // Calls the page's JavaScript bridge registered as "android_js_interface" by reflection,
        // as the web page's hash changes would.
        Object pageLinks = shadowOf((WebView) result.findViewById(R.id.wv_desc)).getJavascriptInterface("android_js_interface");
        java.lang.reflect.Method hashchanged = pageLinks.getClass().getMethod("hashchanged", String.class);
        // Lets the call go through even if the bridge's class is not public.
        hashchanged.setAccessible(true);

        hashchanged.invoke(pageLinks, "navigate");
        Intent route = shadowOf(result).getNextStartedActivity();
        assertEquals(org.misaza.whhm.ui.RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        assertEquals("30.52", route.getStringExtra("lat"));
        // The route screen gets the event's latitude and place name as strings.
        assertEquals("城区文化馆", route.getStringExtra("name"));

        hashchanged.invoke(pageLinks, "remind");
        Intent remind = shadowOf(result).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        // Building RemindActivity runs its onCreate, which starts the calendar insert and
        // finishes.
        RemindActivity reminder = Robolectric.buildActivity(RemindActivity.class, remind).setup().get();
        Intent calendar = shadowOf(reminder).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("剪纸培训班", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The start time must arrive at the calendar as this millisecond value, whichever form the
        // event gives it in.
        assertEquals(1894071600000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(reminder.isFinishing());

        hashchanged.invoke(pageLinks, "event=203&type=讲座培训");
        Intent event = shadowOf(result).getNextStartedActivity();
        assertEquals(ArtShowActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(203, event.getIntExtra("id", 0));
        // The detail title is the hash's type followed by "详情".
        assertEquals("讲座培训详情", event.getStringExtra("title"));
    }
}
