/*
 * Drives the app's web-page screens under Robolectric against the stub server. Each test builds an
 * activity, reads the URL its WebView last loaded, and fetches that page through Jobs.fetch. It
 * then pulls a link out of the returned HTML and hands it to the WebView's client as a user tap
 * would, and reads the outcome from the next started activity, a newly loaded URL or a view's
 * visibility. signIn writes a user into the server's store and into the application object, so
 * later pages carry its token, and the @After hook clears that token again.
 */
package briviza.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belnotro.util.YWDApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    /**
     * One server per test instance; the users and signups added to its store are what the fetched
     * pages are expected to reflect.
     */
    private final StubServer server = Jobs.server();

    @After
    public void idle() {
        // The access token is static on the application class, so it outlives the test unless
        // emptied here; idling the main looper then runs work the test left posted.
        YWDApplication.setAccess_token("");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of the server, signed in as the login screens leave the app. */
    private JsonObject signIn(String name) {
        JsonObject user = new JsonObject();
        // The id from the store's counter is read back below with getAsString for setUserId, while
        // the event test reads the same value with getAsInt.
        user.addProperty("userid", server.store.nextId());
        user.addProperty("name", name);
        user.addProperty("phonenumber", "13700000000");
        user.addProperty("avatar", "");
        server.store.add("users", user);
        YWDApplication app = (YWDApplication) RuntimeEnvironment.getApplication();
        app.setUserId(user.get("userid").getAsString());
        app.setUserName(name);
        // The token the store issues for this user becomes the static access token that the
        // bookings pages append to their URLs.
        YWDApplication.setAccess_token(server.store.signIn(user));
        return user;
    }

    /** The page the web view shows, fetched as the web view would, and the first link matching. */
    private static String link(WebView web, String pattern) {
        String url = shadowOf(web).getLastLoadedUrl();
        String html = Jobs.fetch(url);
        Matcher m = Pattern.compile("href='([^']*" + pattern + "[^']*)'").matcher(html);
        // The message carries the served HTML, so a missing link shows what the page actually
        // contained.
        assertTrue(pattern + " in " + html, m.find());
        return m.group(1);
    }

    private static void tap(WebView web, String url) {
        ShadowWebView shadow = shadowOf(web);
        // Calls shouldOverrideUrlLoading directly instead of navigating, so the client's own
        // handling of the URL is what runs.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Idling lets dialogs and activity starts the client posts take place before the caller
        // inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEventBookingsPageCarriesTheTokenAndItsReviewLinkOpensTheReview() {
        JsonObject user = signIn("赵敏");
        JsonObject signup = new JsonObject();
        signup.addProperty("signupid", server.store.nextId());
        signup.addProperty("eventid", 4711);
        signup.addProperty("userid", user.get("userid").getAsInt());
        signup.addProperty("number", 2);
        signup.addProperty("status", 3);
        server.store.add("signups", signup);

        // setup runs create, start and resume, so the web view has already loaded its first URL.
        Activity bookings = Robolectric.buildActivity(UserBookDoingActivity.class, new Intent()).setup().get();
        WebView web = (WebView) bookings.findViewById(R.id.id_user_doing_web);
        assertEquals("http://portal.example/app/event?access_token=" + YWDApplication.getAccess_token(),
                shadowOf(web).getLastLoadedUrl());

        // The review link in the served bookings page must start the comment screen with type
        // "event", the signup's event id 4711 as a string, and form 1.
        tap(web, link(web, "#/app/comment"));
        Intent review = shadowOf(bookings).getNextStartedActivity();
        assertEquals(CommentNewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("event", review.getStringExtra("type"));
        assertEquals("4711", review.getStringExtra("id"));
        assertEquals(1, review.getIntExtra("form", 0));
    }

    @Test
    public void signedOutTheTaoBookingsPageSendsToLoginAndReloadsWithTheNewToken() {
        // Emptied up front so the page treats the user as signed out.
        YWDApplication.setAccess_token("");
        Activity bookings = Robolectric.buildActivity(UserTaoBookActivity.class, new Intent()).setup().get();
        WebView web = (WebView) bookings.findViewById(R.id.id_user_tao_wv);
        // Tapping the login link shows an alert; its positive button starts the login screen, and
        // idling records that start.
        tap(web, link(web, "#/app/login"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(bookings).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // signIn runs before the result is delivered, so the reload can carry the newly issued
        // token; 10001 is passed as the result code with a name extra.
        signIn("钱进");
        shadowOf(bookings).receiveResult(login, 10001, new Intent().putExtra("name", "钱进"));
        assertEquals("http://portal.example/app/tyb?access_token=" + YWDApplication.getAccess_token(),
                shadowOf(web).getLastLoadedUrl());

        // The same flow again with a literal login URL and an empty result intent: the page must
        // still reload with the current token.
        Activity again = Robolectric.buildActivity(UserTaoBookActivity.class, new Intent()).setup().get();
        WebView page = (WebView) again.findViewById(R.id.id_user_tao_wv);
        tap(page, "http://portal.example/app/#/app/login");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), 10001, new Intent());
        assertEquals("http://portal.example/app/tyb?access_token=" + YWDApplication.getAccess_token(),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPortalPageOpensTheNetBookWhichSignsTheReaderIn() {
        signIn("孙莉");
        ((YWDApplication) RuntimeEnvironment.getApplication()).setWys("http://culture-portal.example/wys/home");
        // The opening URL lies under the base just set with setWys, and its hash carries name=''.
        Intent open = new Intent().putExtra("url", "http://culture-portal.example/wys/home/cyjh#name=''");
        Activity portal = Robolectric.buildActivity(DetailWebActivity.class, open).setup().get();
        WebView page = (WebView) portal.findViewById(R.id.id_show_web);
        // The book link (hash name=book) starts the net book screen, whose intent then builds that
        // screen.
        tap(page, link(page, "#name=book"));

        Intent netBook = shadowOf(portal).getNextStartedActivity();
        Activity book = Robolectric.buildActivity(NetBookActivity.class, netBook).setup().get();
        WebView bookWeb = (WebView) book.findViewById(R.id.book_web);
        // Tapping the jtbridge login action makes the book view load a URL with a sign= parameter;
        // the page fetched from it must name the signed-in reader.
        tap(bookWeb, link(bookWeb, "jtbridge://action=login"));
        assertTrue(shadowOf(bookWeb).getLastLoadedUrl().contains("sign="));
        String reader = Jobs.fetch(shadowOf(bookWeb).getLastLoadedUrl());
        assertTrue(reader, reader.contains("读者：孙莉"));
    }

    @Test
    public void aPortalVideoPlaysFullScreenUntilBack() {
        Intent open = new Intent().putExtra("url", "http://culture-portal.example/wys/home/smyd#name=''");
        Activity portal = Robolectric.buildActivity(DetailWebActivity.class, open).setup().get();
        WebView page = (WebView) portal.findViewById(R.id.id_show_web);
        boolean[] hidden = {false};
        // The chrome client gets a bare View and a callback that records being called; showing the
        // custom view must make the full-screen frame visible.
        shadowOf(page).getWebChromeClient().onShowCustomView(new View(portal), () -> hidden[0] = true);
        assertEquals(View.VISIBLE, portal.findViewById(R.id.id_web_fr).getVisibility());

        // Back while the custom view is up must hide the frame again and call that callback.
        portal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, portal.findViewById(R.id.id_web_fr).getVisibility());
        assertTrue(hidden[0]);
    }
}
