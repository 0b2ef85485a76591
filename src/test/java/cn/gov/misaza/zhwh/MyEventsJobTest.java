/*
 * Drives the "my sign-ups" and "my favourites" screens, and the event page they open, against the
 * stub server in Robolectric. Each test sets up its user with MeJobs, which also fills the app's
 * config values; some tests then store rows straight on the server. Each test then builds
 * activities in the order a user would open them. Jobs.settle() follows each step that fetches or
 * posts, so the answers reach the screen before the asserts. Server handlers and system properties
 * changed by a test are put back in finally blocks, and the main looper is drained after each
 * test.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import org.misaza.whhm.com.belnotro.bean.MySignupsBean;
import org.misaza.whhm.ui.MainActivity;

import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My sign-ups and my favourite events, with the event page they open. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsJobTest {

    /**
     * Drains whatever is still queued on the main looper, so posted work from one test runs before
     * the next begins.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sign-up of an event that has ended, as the event flow's POST whhm/event/signup stored it. */
    private static void signedUpEarlier(JsonObject user, int eventid) {
        JsonObject signup = new JsonObject();
        signup.addProperty("signupid", Jobs.server().store.nextId());
        signup.addProperty("name", user.get("name").getAsString());
        signup.addProperty("phone", user.get("phonenumber").getAsString());
        signup.addProperty("memo", "");
        signup.addProperty("number", 1);
        signup.addProperty("eventid", eventid);
        signup.addProperty("userid", user.get("userid").getAsInt());
        // Status 3 with a past created_on puts this row on the ended tab; the asserts below show
        // it is absent from the upcoming tab.
        signup.addProperty("status", 3);
        signup.addProperty("reject_reason", "");
        signup.addProperty("created_on", 1743000000L);
        Jobs.server().store.add("signups", signup);
    }

    private static String title(ListView list, int row) {
        // Reads the title from the adapter's bean, so it works whether or not the row is laid out.
        return ((MySignupsBean) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void upcomingSignUpListsAndDeletes() throws Exception {
        JsonObject user = MeJobs.logIn();
        MainActivity event = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "301")).setup().get();
        Jobs.settle();
        // The sign-up bar starts the form activity, whose intent is taken and rebuilt so the form
        // runs with the same extras.
        event.findViewById(R.id.lin_baoming).performClick();
        Intent toForm = shadowOf(event).getNextStartedActivity();
        EventSignupActivity form = Robolectric.buildActivity(EventSignupActivity.class, toForm).setup().get();
        Jobs.settle();
        ((EditText) form.findViewById(R.id.ed_name)).setText(user.get("name").getAsString());
        ((EditText) form.findViewById(R.id.ed_phone)).setText(user.get("phonenumber").getAsString());
        ((EditText) form.findViewById(R.id.ed_count)).setText("1");
        // Submitting posts the sign-up for event 301 to the stub server; the settle lets it land
        // before the list is read.
        form.findViewById(R.id.btn_submit).performClick();
        Jobs.settle();
        // Stored after the form so that the server holds both an upcoming and an ended sign-up.
        signedUpEarlier(user, 304);
        MySignUpEventActivity page = Robolectric.buildActivity(MySignUpEventActivity.class).setup().get();
        Jobs.settle();
        ListView list = (ListView) page.findViewById(R.id.lv_event);
        // Only the 301 sign-up counts here; the 304 one stored with status 3 waits on the ended
        // tab.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("鼓楼社区合唱音乐会", title(list, 0));

        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SignUpResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("301", result.getStringExtra("eventid"));
        SignUpResultActivity state = Robolectric.buildActivity(SignUpResultActivity.class, result).setup().get();
        Jobs.settle();
        WebView shown = (WebView) state.findViewById(R.id.wv_desc);
        // The page loads the sign-up as JSON into the WebView, and the submitted one carries
        // status 2.
        assertTrue(shadowOf(shown).getLastLoadDataWithBaseURL().data.contains("\"status\":2"));
        // Each link tap must start its own screen: navigation carries the event's latitude, and
        // remind opens the reminder screen.
        Jobs.tapLink(shown, "navigate");
        Intent route = shadowOf(state).getNextStartedActivity();
        assertEquals(org.misaza.whhm.ui.RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        assertEquals("29.8200", route.getStringExtra("lat"));
        Jobs.tapLink(shown, "remind");
        assertEquals(org.misaza.whhm.ui.RemindActivity.class.getName(),
                shadowOf(state).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.tv_time_out).performClick();
        Jobs.settle();
        assertEquals("春季读书分享会", title(list, 0));

        page.findViewById(R.id.tv_delete).performClick();
        Jobs.settle();
        // A fresh row is built from the adapter so its tick box can be clicked without the list
        // laying it out.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_delete).performClick();
        page.findViewById(R.id.tv_delete_all).performClick();
        Jobs.settle();
        // After the single ended row is deleted, the ended tab falls back to the empty panel,
        // while the upcoming tab still keeps its one row.
        page.findViewById(R.id.tv_time_out).performClick();
        Jobs.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_faile).getVisibility());
        page.findViewById(R.id.tv_un_data_out).performClick();
        Jobs.settle();
        assertEquals(1, list.getAdapter().getCount());
        Jobs.tap(page.findViewById(R.id.tv_time_out));
        Jobs.settle();
        // On the empty tab the failure panel is opaque over the list, so the stale row underneath
        // must not react to a tap.
        assertTrue(page.findViewById(R.id.lin_faile).isOpaque());
        // Earlier started intents are dropped so the null check sees only what the tap below
        // starts.
        shadowOf(page).clearNextStartedActivities();
        Jobs.tap(list.getChildAt(0));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void editOnTheEndedTabWithNoSignUpsDoesNotCrash() {
        MeJobs.logIn();
        MySignUpEventActivity page = Robolectric.buildActivity(MySignUpEventActivity.class).setup().get();
        Jobs.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_faile).getVisibility());
        Jobs.tap(page.findViewById(R.id.tv_time_out));
        Jobs.settle();
        Jobs.tap(page.findViewById(R.id.tv_delete));
        // With nothing listed, edit mode does not switch on: the label stays "编辑" and the empty
        // panel stays shown.
        assertEquals("编辑", ((TextView) page.findViewById(R.id.tv_delete)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_faile).getVisibility());
    }

    @Test
    public void favouriteOnTheEventPageListsItAndItsSignUpBarShows() {
        MeJobs.logIn();
        Intent open = new Intent().putExtra("eventid", "305");
        MainActivity event = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Jobs.settle();
        // Event 305 shows its sign-up bar and the "收藏" label; one click turns the label into
        // "取消收藏" once the server answers.
        assertEquals(View.VISIBLE, event.findViewById(R.id.lin_baoming).getVisibility());
        assertEquals("我要报名", ((TextView) event.findViewById(R.id.btn_baoming)).getText().toString());
        assertEquals("收藏", ((TextView) event.findViewById(R.id.tv_favorited)).getText().toString());
        event.findViewById(R.id.lin_favorited).performClick();
        Jobs.settle();
        assertEquals("取消收藏", ((TextView) event.findViewById(R.id.tv_favorited)).getText().toString());

        MyLikedEventActivity liked = Robolectric.buildActivity(MyLikedEventActivity.class).setup().get();
        Jobs.settle();
        ListView list = (ListView) liked.findViewById(R.id.lv_event);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("海边露天电影", title(list, 0));
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(liked).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("305", opened.getStringExtra("eventid"));
        // The starting tab lists nothing here, so its opaque panel must swallow the tap on the row
        // below.
        Jobs.tap(liked.findViewById(R.id.rel_starting));
        Jobs.settle();
        assertTrue(liked.findViewById(R.id.lin_faile).isOpaque());
        Jobs.tap(list.getChildAt(0));
        assertNull(shadowOf(liked).getNextStartedActivity());
        Jobs.tap(liked.findViewById(R.id.rel_all));
        Jobs.settle();
        liked.findViewById(R.id.tv_delete).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        liked.findViewById(R.id.tv_delete_all).performClick();
        Jobs.settle();
        assertEquals(View.VISIBLE, liked.findViewById(R.id.lin_faile).getVisibility());
        // A freshly built screen is still empty, which shows the delete reached the server and was
        // not only removed from the adapter.
        MyLikedEventActivity reopened = Robolectric.buildActivity(MyLikedEventActivity.class).setup().get();
        Jobs.settle();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.lin_faile).getVisibility());

        ActivityController<MainActivity> plainScreen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "302")).setup();
        MainActivity plain = plainScreen.get();
        Jobs.settle();
        // Event 302 has no sign-up bar at all.
        assertEquals(View.GONE, plain.findViewById(R.id.lin_baoming).getVisibility());
        // coming back to the page, which fetches the event again, shows no "no description" line
        plainScreen.pause().resume();
        Jobs.settle();
        assertEquals(View.GONE, plain.findViewById(R.id.no_desc).getVisibility());
    }

    @Test
    public void signedOutFavouriteAsksForWeChatSignInThenKeepsTheEvent() {
        MeJobs.configured();
        // Blank token and unionid make the favourite click behave as signed out.
        com.belnotro.util.YWDApplication.setAccess_token("");
        com.belnotro.util.YWDApplication.setUnionid("");
        // These properties give the stub WeChat sign-in its openid and name; the finally block
        // clears them for later tests.
        System.setProperty("stub.umeng.openid", "wx-event-page");
        System.setProperty("stub.umeng.name", "活动读者");
        try {
            MainActivity event = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "305")).setup().get();
            Jobs.settle();
            event.findViewById(R.id.lin_favorited).performClick();
            android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Confirming the dialog runs the WeChat sign-in, which creates the server user found
            // below by that openid.
            ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Jobs.settle();
            JsonObject user = Jobs.server().store.find("users", "openid_weixin", "wx-event-page");
            assertEquals("活动读者", new briviza.utils.SharePreferenceUtil(event, "saveUser").getUserName());
            event.findViewById(R.id.lin_favorited).performClick();
            Jobs.settle();
            assertEquals("取消收藏", ((TextView) event.findViewById(R.id.tv_favorited)).getText().toString());
            assertTrue(MeJobs.favourite(user, "305"));
        } finally {
            System.clearProperty("stub.umeng.openid");
            System.clearProperty("stub.umeng.name");
        }
    }

    @Test
    public void sharingAnEventPageThatFailedToLoadDoesNotCrash() {
        MeJobs.logIn();
        String route = "GET /api/whhm/event";
        // answer() hands back the handler it replaced, which the finally block puts back so later
        // tests get normal answers.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            MainActivity event = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("eventid", "301")).setup().get();
            Jobs.settle();
            Jobs.tap(event.findViewById(R.id.btn_share));
            // With the event never loaded, sharing must leave the failure panel up instead of
            // crashing.
            assertEquals(View.VISIBLE, event.findViewById(R.id.lin_faile).getVisibility());
        } finally {
            Jobs.server().answer(route, answer);
        }
    }
}
