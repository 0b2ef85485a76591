/*
 * Drives the venue screens under Robolectric: finding venues by category tab and type filter,
 * opening a venue's page, picking hours in its field grid and confirming an order. Results are
 * checked against the store of the server that Jobs.server() returns. The static helpers build on
 * each other: tomorrow opens a venue page and taps its second date, pickTomorrow builds the grid
 * screen from that intent, and tap and cells act on the grid's seat table, whose cells hold 1 for
 * free, 2 for not bookable and 3 for chosen. There is no @Before, so each test calls Jobs.server()
 * or signIn itself.
 */
package briviza.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import briviza.view.venue.view.VenueView;
import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a venue, its detail, book a slot. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a tall screen so that all its rows are there. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1080×4000 px give the list a fixed size, so rows down to 4000 px get
        // views that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Opens a venue page's type filter and chooses its second row, 篮球 (全部, 篮球, 羽毛球, ...). */
    private static void chooseBasketball(View page) {
        page.findViewById(R.id.venue_list_ll_filter_type).performClick();
        // The filter opens as a PopupWindow, so its list is reached through the application
        // shadow's latest popup rather than through the page's view tree.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = (RecyclerView) popup.getContentView().findViewById(R.id.pop_filter_recycler);
        laidOut(types);
        // Child 1 is the second row of the type list; the list is laid out first so that this
        // child exists.
        types.getChildAt(1).performClick();
        Jobs.settle();
    }

    private static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that have views after the layout are read, in display order, so the names
            // match what the page shows.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_venue_tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void findAVenueByCategoryAndTypeThenOpenIt() {
        Jobs.server();
        BookVenueListActivity screen = Robolectric.buildActivity(BookVenueListActivity.class).setup().get();
        Jobs.settle();
        LinearLayout tabs = (LinearLayout) screen.findViewById(R.id.id_tab_view);
        // Four category tabs are expected; the next click uses tab 1.
        assertEquals(4, tabs.getChildCount());
        // the category 体育馆
        tabs.getChildAt(1).performClick();
        Jobs.settle();
        // The page is taken from fragment index 1, which assumes fragments are listed in the same
        // order as the tabs.
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        assertEquals(java.util.Arrays.asList("鄞州体育馆", "江北羽毛球馆"), rows(list));

        chooseBasketball(page);
        assertEquals("篮球", ((TextView) page.findViewById(R.id.venue_list_tv_filter_type)).getText().toString());
        // After the basketball filter, only the first of the two venues remains.
        assertEquals(java.util.Arrays.asList("鄞州体育馆"), rows(list));

        list.getChildAt(0).performClick();
        // The row's intent is built straight into VenueInfoActivity, so the info page gets
        // whatever the list put in that intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        VenueInfoActivity info = Robolectric.buildActivity(VenueInfoActivity.class, next).setup().get();
        Jobs.settle();
        assertEquals("鄞州体育馆", ((TextView) info.findViewById(R.id.venue_info_tv_name)).getText().toString());
        LinearLayout facilities = (LinearLayout) info.findViewById(R.id.venue_info_ll_other_device);
        assertEquals(2, facilities.getChildCount());
        assertEquals("停车场", ((TextView) facilities.getChildAt(0).findViewById(R.id.venue_other_title)).getText().toString());
        RecyclerView instructors = (RecyclerView) info.findViewById(R.id.culture_people_refresh);
        assertEquals(View.VISIBLE, info.findViewById(R.id.venue_info_ll_instructors).getVisibility());
        assertEquals(2, instructors.getAdapter().getItemCount());

        // the address hands the venue to the route screen
        info.findViewById(R.id.venue_info_tv_address).performClick();
        Intent route = shadowOf(info).getNextStartedActivity();
        assertEquals(org.misaza.bwg.ui.RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        // The latitude arrives as a string extra, so it is compared as "29.83".
        assertEquals("29.83", route.getStringExtra("lat"));
    }

    /** The venue list fails to load (the server is briefly down); a type chosen afterwards still lists its venues. */
    @Test
    public void aTypeChosenAfterTheListFailedToLoadStillListsItsVenues() throws Exception {
        String route = "GET /api/gym/stadiums";
        BookVenueListActivity screen;
        // answer installs a handler that returns 503 for the stadium list route and hands back the
        // handler it replaced; the finally block restores that handler even if building the screen
        // throws.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            // Both the first load and the category tab's load run while the route answers 503.
            screen = Robolectric.buildActivity(BookVenueListActivity.class).setup().get();
            Jobs.settle();
            ((LinearLayout) screen.findViewById(R.id.id_tab_view)).getChildAt(1).performClick();
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        // The type is chosen only after the normal handler is back, so its request succeeds and
        // must fill the list that the failed loads left empty.
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        chooseBasketball(page);
        assertEquals(java.util.Arrays.asList("鄞州体育馆"), rows((RecyclerView) page.findViewById(R.id.swipe_target)));
    }

    /** Signs user 1 in the way the login screen stores it. */
    static void signIn() {
        com.belnotro.util.YWDApplication app = (com.belnotro.util.YWDApplication) RuntimeEnvironment.getApplication();
        // Uses the stored user whose userid is "1" instead of creating one as TestLogin does, and
        // writes the same token to the preferences, the application and YWDAPI; unlike TestLogin,
        // it sets no avatar.
        com.google.gson.JsonObject user = Jobs.server().store.find("users", "userid", "1");
        String token = Jobs.server().store.signIn(user);
        briviza.utils.SharePreferenceUtil util = new briviza.utils.SharePreferenceUtil(app, "saveUser");
        util.setAccess_token(token);
        util.setUserId("1");
        util.setUserName(user.get("name").getAsString());
        util.setUserPhone(user.get("phonenumber").getAsString());
        app.setAccess_token(token);
        app.setUserId("1");
        app.setUserName(user.get("name").getAsString());
        app.setUserPhone(user.get("phonenumber").getAsString());
        briviza.http.YWDAPI.SetAccessToken(token);
    }

    static void signOut() {
        // Empties the token in the application and YWDAPI only; the values signIn wrote to the
        // saveUser preferences stay.
        com.belnotro.util.YWDApplication.setAccess_token("");
        briviza.http.YWDAPI.SetAccessToken("");
    }

    /** Taps the grid's cell (column = field, row = hour). */
    static void tap(VenueView grid, int column, int row) {
        float density = grid.getResources().getDisplayMetrics().density;
        // Each coordinate is offset + index × size + half a size in dp, which aims at a cell's
        // centre, then scaled to px by density. For example, column 1, row 2 at density 2 gives x
        // = (56 + 64 + 32) × 2 = 304 and y = (32 + 80 + 20) × 2 = 264.
        float x = (56 + column * 64 + 32) * density;
        float y = (32 + row * 40 + 20) * density;
        long now = android.os.SystemClock.uptimeMillis();
        // An ACTION_DOWN and an ACTION_UP at the same point, 50 ms apart in event time, make one
        // tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** From the venue's page: tomorrow's date of its first sport opens the field × hour grid. */
    static PickVenueActivity pickTomorrow(int stadiumid, String name) {
        PickVenueActivity screen = Robolectric.buildActivity(PickVenueActivity.class, tomorrow(stadiumid, name)).setup().get();
        Jobs.settle();
        return screen;
    }

    /** What a tap on tomorrow's date of the venue's first sport starts. */
    static Intent tomorrow(int stadiumid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueInfoActivity.class);
        intent.putExtra("id", stadiumid);
        intent.putExtra("name", name);
        VenueInfoActivity info = Robolectric.buildActivity(VenueInfoActivity.class, intent).setup().get();
        Jobs.settle();
        // The date list is laid out so its rows have views; seven dates are expected, and child 1
        // is the one tapped.
        RecyclerView dates = laidOut((RecyclerView) info.findViewById(R.id.online_venue_recycler));
        assertEquals(7, dates.getAdapter().getItemCount());
        dates.getChildAt(1).performClick();
        // Returns the started intent, which also takes it off the shadow's queue.
        return shadowOf(info).getNextStartedActivity();
    }

    /** The day chooser's page now in view. */
    static View shownDay(VenueChooseActivity choose) {
        View page = null;
        for (android.support.v4.app.Fragment day : choose.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment whose user-visible hint is set; the result is null if none
            // is set.
            if (day.getUserVisibleHint()) {
                page = day.getView();
            }
        }
        return page;
    }

    /**
     * Nothing in the app starts the day chooser; opened with the extras of a date tap, its seven day tabs show their day
     * and date, and a tap on one switches to that day, whose grid takes a free hour at its price.
     */
    @Test
    public void theDayChooserSwitchesDays() {
        Jobs.server();
        Intent pick = tomorrow(1, "鄞州体育馆");
        // Starts the chooser with a fresh intent aimed at VenueChooseActivity that copies every
        // extra from the intent a date tap produced. The controller is kept so the screen can be
        // recreated later.
        org.robolectric.android.controller.ActivityController<VenueChooseActivity> screen = Robolectric.buildActivity(VenueChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), VenueChooseActivity.class).putExtras(pick)).setup();
        VenueChooseActivity choose = screen.get();
        Jobs.settle();
        // The tab strip's first child holds the seven day tabs.
        LinearLayout days = (LinearLayout) ((ViewGroup) choose.findViewById(R.id.tl_venue)).getChildAt(0);
        assertEquals(7, days.getChildCount());
        View third = days.getChildAt(2);
        TextView words = null;
        // Takes the last TextView directly inside the third tab as that tab's label.
        for (int i = 0; i < ((ViewGroup) third).getChildCount(); i++) {
            if (((ViewGroup) third).getChildAt(i) instanceof TextView) {
                words = (TextView) ((ViewGroup) third).getChildAt(i);
            }
        }
        android.text.Layout lines = words.getLayout();
        assertEquals(2, lines.getLineCount());
        // Two lines with no ellipsis in either means both the day and the date show in full.
        assertEquals(0, lines.getEllipsisCount(0) + lines.getEllipsisCount(1));
        // the tabs are parted by a thin line
        assertTrue(third.getLeft() - days.getChildAt(1).getRight() <= third.getResources().getDisplayMetrics().density);
        Jobs.tap(third);
        assertEquals(2, ((android.support.v4.view.ViewPager) choose.findViewById(R.id.vp_venue)).getCurrentItem());
        Jobs.settle();
        // a row per field (60元 an hour), a column per hour
        VenueView grid = (VenueView) shownDay(choose).findViewById(R.id.pick_venue_view);
        TextView button = (TextView) shownDay(choose).findViewById(R.id.pick_venue_order_btn);
        // Row 1 is tapped at the first column whose cell is 1 (free), found with indexOf on that
        // row of the seat table.
        tap(grid, VenueView.getSeatTable(grid).get(1).indexOf(1), 1);
        assertEquals("60元  提交订单", button.getText().toString());
        // another day and back: the day comes afresh, nothing chosen
        Jobs.tap(days.getChildAt(1));
        Jobs.tap(third);
        Jobs.settle();
        // Returning to the third day shows the unchosen button text again, so the earlier choice
        // is not kept.
        assertEquals("选择场地", button.getText().toString());
        // the screen turns: the day's page still loads its fields
        choose = screen.recreate().get();
        Jobs.settle();
        // The recreated day page must still hold a seat table of two rows.
        assertEquals(2, VenueView.getSeatTable((VenueView) shownDay(choose).findViewById(R.id.pick_venue_view)).size());
    }

    /** The screen turns on a venue's page: its days come back, and a tap on one still opens that venue's grid. */
    @Test
    public void aVenuesDaysStillOpenItsGridAfterTheScreenTurns() {
        Jobs.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueInfoActivity.class).putExtra("id", 1).putExtra("name", "鄞州体育馆");
        org.robolectric.android.controller.ActivityController<VenueInfoActivity> screen = Robolectric.buildActivity(VenueInfoActivity.class, intent).setup();
        Jobs.settle();
        VenueInfoActivity info = screen.recreate().get();
        Jobs.settle();
        laidOut((RecyclerView) info.findViewById(R.id.online_venue_recycler)).getChildAt(1).performClick();
        // getIntExtra defaults to 0, so the check fails whether stadiumid is missing or names
        // another venue.
        assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("stadiumid", 0));
    }

    /** The grid's cell states by [hour row][field column]: 1 free, 2 not bookable, 3 chosen. */
    static List<ArrayList<Integer>> cells(PickVenueActivity screen) {
        return VenueView.getSeatTable((VenueView) screen.findViewById(R.id.pick_venue_view));
    }

    @Test
    public void bookTwoFreeHoursThenTheyShowBooked() {
        signIn();
        PickVenueActivity pick = pickTomorrow(2, "江北羽毛球馆");
        VenueView grid = (VenueView) pick.findViewById(R.id.pick_venue_view);
        // 14 hours (8–21) × 2 fields; find the first row with field A free, then the next one
        int first = -1;
        int second = -1;
        // The second < 0 condition ends the scan once two rows with column 0 free have been found.
        for (int row = 0; row < cells(pick).size() && second < 0; row++) {
            if (cells(pick).get(row).get(0) == 1) {
                if (first < 0) {
                    first = row;
                } else {
                    second = row;
                }
            }
        }
        tap(grid, 0, first);
        tap(grid, 0, second);
        // A chosen cell changes from 1 to 3. Two chosen hours read 40元, that is 20 each.
        assertEquals(3, (int) cells(pick).get(first).get(0));
        TextView button = (TextView) pick.findViewById(R.id.pick_venue_order_btn);
        assertEquals("40元  提交订单", button.getText().toString());
        // a second tap cancels a choice, a third chooses it again
        tap(grid, 0, second);
        assertEquals(1, (int) cells(pick).get(second).get(0));
        // With one hour chosen, the total is 20元 and the button text ends in 提交预约 instead of 提交订单.
        assertEquals("20元  提交预约", button.getText().toString());
        // This third tap chooses the second hour again, so the order below contains both hours.
        tap(grid, 0, second);

        button.performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        ((EditText) confirm.findViewById(R.id.order_confirm_et_order_name)).setText("李文");
        ((EditText) confirm.findViewById(R.id.order_confirm_et_order_phone)).setText("13800000001");
        // The order count is taken before committing, so the test can require exactly one new
        // order.
        int before = Jobs.server().store.list("orders").size();
        confirm.findViewById(R.id.order_confirm_rl_btn_commit).performClick();
        Jobs.settle();
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        com.google.gson.JsonArray orders = Jobs.server().store.list("orders");
        assertEquals(before + 1, orders.size());
        com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(2, order.getAsJsonArray("details").size());
        // The stored order has one detail per hour and a price of 40.00, matching the two 20元
        // hours.
        assertEquals("40.00", order.get("price").getAsString());

        PickVenueActivity again = pickTomorrow(2, "江北羽毛球馆");
        // On a fresh grid, both booked hours now read 2, while column 1 of the first booked row
        // stays 1.
        assertEquals(2, (int) cells(again).get(first).get(0));
        assertEquals(2, (int) cells(again).get(second).get(0));
        assertEquals(1, (int) cells(again).get(first).get(1));
        // the hours chosen for the booking before don't count against the new screen's limit of 4
        for (int row = 0; row < 3; row++) {
            tap((VenueView) again.findViewById(R.id.pick_venue_view), 1, row);
        }
        // Row 2 of column 1 being chosen shows that the third choice was accepted.
        assertEquals(3, (int) cells(again).get(2).get(1));
        signOut();
    }

    @Test
    public void anEmptyNameIsStoppedBeforeOrdering() {
        signIn();
        PickVenueActivity pick = pickTomorrow(1, "鄞州体育馆");
        int row = 0;
        // Scans for the first row whose column 1 is free; if there is none, get throws
        // IndexOutOfBoundsException and the test fails.
        while (cells(pick).get(row).get(1) != 1) {
            row++;
        }
        tap((VenueView) pick.findViewById(R.id.pick_venue_view), 1, row);
        pick.findViewById(R.id.pick_venue_order_btn).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        ((EditText) confirm.findViewById(R.id.order_confirm_et_order_phone)).setText("13800000001");
        // Only the phone was filled and the name is still empty; the order count is taken now so
        // the next check can require it unchanged.
        int before = Jobs.server().store.list("orders").size();
        confirm.findViewById(R.id.order_confirm_rl_btn_commit).performClick();
        Jobs.settle();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Jobs.server().store.list("orders").size());
        signOut();
    }

    @Test
    public void aSeatRequestThatFailsClosesTheLoadingDialog() {
        Jobs.server();
        // The grid's intent is made first, while the venue still has id 1.
        Intent pick = tomorrow(1, "鄞州体育馆");
        JsonObject venue = Jobs.server().store.find("venue_stadiums", "stadiumid", "1");
        // Sets the found venue object's stadiumid to -1 so the grid screen's seat request fails;
        // the finally block sets it back to 1.
        venue.addProperty("stadiumid", -1);
        try {
            Robolectric.buildActivity(PickVenueActivity.class, pick).setup();
            Jobs.settle();
            // After the failure, the latest dialog must no longer be showing, and the failure
            // toast must be the latest toast.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("加载失败,请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            venue.addProperty("stadiumid", 1);
        }
    }
}
