/*
 * Covers the staff home screen reached after signing in through StaffPortalJobTest.login. This
 * includes the notices tab with paging and a notice's detail, the events list, the address book
 * grouped by initial and copied to the phone's contacts, and editing the profile name then logging
 * out. The last two tests start with empty or failed first loads and check that a refresh
 * recovers. home() signs in, builds MainFragmentActivity with an empty intent and settles it.
 * Tests check server state through Jobs.server().store and restore any data or handlers they
 * change. NoContacts is registered as the contacts provider so that saving contacts fails.
 */
package org.misaza.whgl.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.misaza.whgl.com.quanotec.phone.PhoneAdapter;
import org.misaza.whgl.com.quanotec.phone.PhoneBean;

import cn.gov.misaza.zhwh.R;
import stubserver.StubServer;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff home: notices, address book, profile. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeJobTest {

    /** The phone's contacts, which hold none and take no new contact. */
    public static class NoContacts extends Jobs.Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query yields null rather than a cursor, so the provider reports no contacts.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert throws, and the address book's save turns that into its failure toast.
            throw new SecurityException("no leave to write contacts");
        }
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the staff member and opens the staff home (nothing in the app starts it). */
    static ActivityController<MainFragmentActivity> home(String user, String password) {
        StaffPortalJobTest.login(user, password);
        // Login runs first. The home is then built and settled before being returned, so callers
        // can read its lists at once.
        ActivityController<MainFragmentActivity> home = Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup();
        Jobs.settle();
        return home;
    }

    @Test
    public void theNoticesListAndOneOpens() {
        MainFragmentActivity home = home("chenming", "staff456").get();
        assertEquals("http://culture-portal.example/manage/about",
                ((com.belnotro.util.YWDApplication) home.getApplication()).getWhgl_about_url());
        ListView notices = (ListView) home.findViewById(R.id.lv_notice);
        // Eight notices show at first. Clicking the first row starts a screen whose noticeid extra
        // is "510".
        assertEquals(8, notices.getAdapter().getCount());
        notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("510", open.getStringExtra("noticeid"));

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        Jobs.settle();
        // The detail hands its HTML to loadDataWithBaseURL, so the test reads the data of that
        // last call.
        String shown = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("第10号通知全文"));

        NoticeActivity tab = Jobs.fragment(home, NoticeActivity.class);
        // the notices' tab slides its page in, frame by frame
        Jobs.tap(home.findViewById(R.id.lin_main));
        View screen = home.getWindow().getDecorView();
        Jobs.frames(screen);
        Jobs.pullUp(notices);
        // the screen lays out the pulled list before the answer's message is handled
        Jobs.answered();
        // The decor view is measured and laid out at its own size, as a layout pass would do
        // between the pull and the answer. Afterwards the list holds 10 notices, all there are, so
        // a further onLoadMore leaves it at 10.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Jobs.settle();
        assertEquals(10, notices.getAdapter().getCount());
        tab.onLoadMore((PullToRefreshListLayout) tab.getView().findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(10, notices.getAdapter().getCount());

        // The events fragment's root view is the list itself. Row 1 opens UploadFileActivity with
        // id "32".
        ListView events = (ListView) Jobs.fragment(home, ListEventFragment.class).getView();
        events.performItemClick(events.getAdapter().getView(1, null, events), 1, 1);
        Intent archive = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadFileActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("32", archive.getStringExtra("id"));
    }

    @Test
    public void theAddressBookListsStaffByLetterAndCopiesThemToThePhone() {
        MainFragmentActivity home = home("wangfang", "staff123").get();
        ListView book = (ListView) home.findViewById(R.id.phone_listview);
        Jobs.tap(home.findViewById(R.id.lin_rili));
        // Tapping lin_rili brings the address book page to the same top as lin_main, and more than
        // three of its rows must then be laid out.
        assertEquals(home.findViewById(R.id.lin_main).getTop(), home.findViewById(R.id.lin_center).getTop());
        assertTrue("rows on screen", book.getChildCount() > 3);
        PhoneAdapter adapter = (PhoneAdapter) book.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (PhoneBean row : adapter.list) {
            // Header rows (type 1) print their letter in brackets and other rows their name's
            // first character. The result is one contact under each of A, C, W and Z, eight rows
            // in all.
            rows.append(row.getType() == 1 ? "[" + row.getHeadChar() + "]" : row.getName().substring(0, 1));
        }
        assertEquals("[A]安[C]陈[W]王[Z]赵", rows.toString());
        // map_IsHead gives each letter's header position: [A] is 0, 安 is 1 and [C] is 2. Position
        // 3 is therefore the contact under C, whose detail is checked.
        assertEquals(Integer.valueOf(2), adapter.map_IsHead.get("C"));
        book.performItemClick(adapter.getView(3, null, book), 3, 3);
        LinkmanDetailActivity contact = Robolectric.buildActivity(LinkmanDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Jobs.settle();
        ViewGroup lines = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        // The detail's first line shows the name in its second child view.
        assertEquals("姓名：陈明", ((TextView) ((ViewGroup) lines.getChildAt(0)).getChildAt(1)).getText().toString());

        home.findViewById(R.id.tv_add).performClick();
        Jobs.settle();
        int phones = 0;
        // Each insert carrying the phone item MIME type counts once, and the four listed contacts
        // give 4.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(insert.getContentValues().getAsString(ContactsContract.Data.MIMETYPE))) {
                phones++;
            }
        }
        assertEquals(4, phones);
        assertEquals("通讯录保存成功！", ShadowToast.getTextOfLatestToast());

        // a phone that refuses new contacts, as without leave to write them: the save says it failed
        Robolectric.buildContentProvider(NoContacts.class).create(ContactsContract.AUTHORITY);
        home.findViewById(R.id.tv_add).performClick();
        Jobs.settle();
        assertEquals("通讯录保存失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedProfileNameReachesTheServerAndTheScreen() {
        ActivityController<MainFragmentActivity> home = home("zhaolei", "staff789");
        home.get().findViewById(R.id.rel_top).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<MyDetailActivity> profile = Robolectric.buildActivity(MyDetailActivity.class, open).setup();
        // The home is paused and stopped while the profile covers it, then restarted after logout.
        home.pause().stop();
        MyDetailActivity screen = profile.get();
        assertEquals("赵磊", ((EditText) screen.findViewById(R.id.tv_username)).getText().toString());
        // tv_change is clicked before the name is edited, and tv_change_ok sends the edit. The
        // staff_users record then holds the new name.
        screen.findViewById(R.id.tv_change).performClick();
        ((EditText) screen.findViewById(R.id.tv_username)).setText("赵磊磊");
        screen.findViewById(R.id.tv_change_ok).performClick();
        Jobs.settle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = Jobs.server().store.find("staff_users", "username", "zhaolei");
        assertEquals("赵磊磊", stored.get("name").getAsString());

        // Logout finishes the profile. When the home restarts and resumes, it shows the new name,
        // starts LoginActivity and finishes itself.
        screen.findViewById(R.id.btn_logout).performClick();
        assertTrue(screen.isFinishing());
        profile.pause().stop().destroy();
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赵磊磊", ((TextView) home.get().findViewById(R.id.user_name)).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void noticesPublishedAfterAnEmptyStartShowOnRefresh() {
        // no notices are out when the staff home opens; they are published while it is open
        JsonArray notices = Jobs.server().store.list("staff_notices");
        JsonArray published = new JsonArray();
        published.addAll(notices);
        while (notices.size() > 0) {
            notices.remove(0);
        }
        MainFragmentActivity home;
        try {
            home = home("wangfang", "staff123").get();
        } finally {
            notices.addAll(published);
        }
        NoticeActivity tab = Jobs.fragment(home, NoticeActivity.class);
        View none = tab.getView().findViewById(R.id.lin_not_in_ningbo);
        // The empty view shows while there are no notices and is hidden once the refresh fills the
        // list.
        assertEquals(View.VISIBLE, none.getVisibility());
        tab.onRefresh((PullToRefreshListLayout) tab.getView().findViewById(R.id.refresh_view));
        Jobs.settle();
        assertEquals(8, ((ListView) home.findViewById(R.id.lv_notice)).getAdapter().getCount());
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void anEmptyOrFailedAddressBookSavesNothingAndItsContactsShowOnRefresh() {
        String route = "GET /api/whhm/hm/addressbooks";
        // The same steps run twice: first with an empty list answer, then with a 503. Each time
        // the previous handler is restored before the refresh.
        for (StubServer.Handler first : new StubServer.Handler[]{req -> StubServer.ok("list", new JsonArray()), req -> 503}) {
            StubServer.Handler answer = Jobs.server().answer(route, first);
            MainFragmentActivity home;
            try {
                home = home("wangfang", "staff123").get();
                // saving the empty or unanswered address book to the phone closes its loading dialog and says so
                home.findViewById(R.id.tv_add).performClick();
                Jobs.settle();
                // Saving must close its loading dialog, not leave it showing, whether the list was
                // empty or unanswered.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals("通讯录保存失败！", ShadowToast.getTextOfLatestToast());
            } finally {
                Jobs.server().answer(route, answer);
            }
            LinkmanActivity book = Jobs.fragment(home, LinkmanActivity.class);
            book.onRefresh((PullToRefreshListLayout) book.getView().findViewById(R.id.refresh_view));
            Jobs.settle();
            // After the refresh, the 8 rows of four headers and four contacts show, the failure
            // view is hidden and the letter index is visible.
            assertEquals(8, ((ListView) home.findViewById(R.id.phone_listview)).getAdapter().getCount());
            assertEquals(View.GONE, book.getView().findViewById(R.id.lin_fail).getVisibility());
            assertEquals(View.VISIBLE, book.getView().findViewById(R.id.phone_LetterIndexView).getVisibility());
        }
    }
}
