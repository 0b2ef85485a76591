/*
 * Exercises the order screens against the stub server. The steps are booking through the venue
 * screens, listing and cancelling orders, the lapsed-orders screen, reviewing with star ratings
 * and a photo, filtering my reviews, and cancelling an unpaid order. Most tests sign in through
 * VenueJobTest or TestLogin and create an order with book. They then edit the stub store's JSON
 * directly, for example to backdate an order, add copies or break a route with a 503, before
 * driving a screen. Several checks read a JsonObject or JsonArray fetched from the store before
 * the action, so they depend on the server changing those same objects in place. The permission
 * tests feed denials back through the result that Robolectric records for a permission request.
 */
package briviza.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import briviza.view.venue.view.VenueView;
import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.activity.PickPhotosActivity;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, reviewing one with a photo, my reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    @After
    public void tearDown() {
        // Signs out after each test so the next one starts with no user. The looper is then
        // drained.
        VenueJobTest.signOut();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Books tomorrow's first free hour of the venue's first field through the booking screens; its order number. */
    private static String book(int stadiumid, String name) {
        // Opens the booking grid for tomorrow at the given venue, through the shared VenueJobTest
        // helper.
        PickVenueActivity pick = VenueJobTest.pickTomorrow(stadiumid, name);
        int row = 0;
        // Walks down the first column until it finds a cell whose value is 1, the free hour. If no
        // such cell exists the get call throws an index error before any tap is made.
        while (VenueJobTest.cells(pick).get(row).get(0) != 1) {
            row++;
        }
        // Taps column 0 of the row that was found, which selects that hour on the first field.
        VenueJobTest.tap((VenueView) pick.findViewById(R.id.pick_venue_view), 0, row);
        pick.findViewById(R.id.pick_venue_order_btn).performClick();
        // The confirm screen is built from the intent the booking screen started, so it gets the
        // chosen field and hour.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        ((EditText) confirm.findViewById(R.id.order_confirm_et_order_name)).setText("李文");
        ((EditText) confirm.findViewById(R.id.order_confirm_et_order_phone)).setText("13800000001");
        confirm.findViewById(R.id.order_confirm_rl_btn_commit).performClick();
        Jobs.settle();
        JsonArray orders = Jobs.server().store.list("orders");
        // The new order is taken to be the last one in the store's "orders" list, so this relies
        // on the server appending each order at the end.
        return orders.get(orders.size() - 1).getAsJsonObject().get("ordersn").getAsString();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** The row of the order list that shows the order made last (the list is newest first). */
    private static View firstRow(OrderListActivity list) {
        // laidOut gives the list a layout pass so that its children exist. Child 0 is the top row,
        // the newest order.
        return VenueJobTest.laidOut((RecyclerView) list.findViewById(R.id.swipe_target)).getChildAt(0);
    }

    @Test
    public void listOpenAndCancelAnOrder() {
        VenueJobTest.signIn();
        book(2, "江北羽毛球馆");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Jobs.settle();
        assertEquals("江北羽毛球馆", text(firstRow(list), R.id.item_order_tv_name).getText().toString());
        assertEquals("进行中", text(firstRow(list), R.id.item_order_tv_status).getText().toString());

        firstRow(list).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Jobs.settle();
        // The venue info line starts with the field name and a space, so only the prefix is
        // checked and the time that follows is left out.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.order_detail_tv_venue_info).getText().toString().startsWith("羽毛球A场 "));
        // The cancel area shows only while the order is still in progress.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_ll_cancel).getVisibility());

        detail.findViewById(R.id.order_detail_btn_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_cancel_et_reason)).setText("临时有事");
        dialog.findViewById(R.id.dialog_cancel_btn_yes).performClick();
        Jobs.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The detail screen closes itself after a successful cancel.
        assertTrue(detail.isFinishing());
        // the list heard the refresh broadcast and reloaded
        assertEquals("已取消", text(firstRow(list), R.id.item_order_tv_status).getText().toString());

        // the list's 失效订单 opens the lapsed orders' screen, which lists it too
        TextView lapsedButton = text(list.getWindow().getDecorView(), R.id.navigation_right_btn);
        // isShown requires the button and all its parents to be visible, not just the button
        // itself.
        assertTrue(lapsedButton.isShown());
        assertEquals("失效订单", lapsedButton.getText().toString());
        lapsedButton.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(InvalidOrderActivity.class.getName(), opened.getComponent().getClassName());
        InvalidOrderActivity lapsed = Robolectric.buildActivity(InvalidOrderActivity.class, opened).setup().get();
        Jobs.settle();
        View row = VenueJobTest.laidOut((RecyclerView) lapsed.findViewById(R.id.swipe_target)).getChildAt(0);
        assertEquals("已取消", text(row, R.id.item_order_tv_status).getText().toString());

        // the list's back control says 返回 over its picture and a tap at its centre leaves
        View back = ((ViewGroup) list.findViewById(R.id.navigation_back)).getChildAt(0);
        assertTrue(back instanceof com.belnotro.widget.WordImageView);
        assertEquals("返回", String.valueOf(back.getContentDescription()));
        // Jobs.tap is used rather than performClick, so the tap lands at the view's centre like a
        // real touch.
        Jobs.tap(back);
        assertTrue(list.isFinishing());
    }

    /** Opens the finished order's review screen from its detail. */
    private static CommentNewActivity reviewScreen(String ordersn) {
        // the booked day has passed
        Jobs.server().store.find("orders", "ordersn", ordersn).addProperty("date", LocalDate.now().minusDays(1).toString());
        // The detail screen is opened directly, with only the "ordersn" extra it needs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ordersn", ordersn);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Jobs.settle();
        // Backdating the order's date by one day is what makes the detail report it as 已完成 and
        // offer the comment button.
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.order_detail_tv_status).getText().toString());
        detail.findViewById(R.id.order_detail_btn_comment).performClick();
        CommentNewActivity screen = Robolectric.buildActivity(CommentNewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // four stars, as a user moves the bar
        RatingBar stars = (RatingBar) screen.findViewById(R.id.comment_new_rb);
        // Each DPAD_RIGHT key press moves the bar up one step. The assertion below shows four
        // presses give 4.0.
        for (int i = 0; i < 4; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals("4.0分", text(screen.getWindow().getDecorView(), R.id.comment_new_tv_stars).getText().toString());
        return screen;
    }

    @Test
    public void reviewAnOrderWithAPhotoThenSeeItInMyReviews() throws Exception {
        VenueJobTest.signIn();
        CommentNewActivity screen = reviewScreen(book(1, "鄞州体育馆"));

        // add a photo from the phone's pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.comment_new_gv);
        // The grid's first cell is the add-photo cell. It is built from the adapter because the
        // grid may not be laid out yet.
        ViewGroup add = (ViewGroup) ((android.widget.GridView) grid).getAdapter().getView(0, null, grid);
        add.getChildAt(0).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
        // The picker intent is taken as an activity-for-result request. Its component is checked
        // before a result is faked for it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PickPhotosActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written to the cache directory, so the screen has a file it
            // can read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 2 is the one this screen answers to for picked photos. The "pic_list" array
        // has three slots with only one filled, and the upload counted below shows the null slots
        // are skipped.
        shadowOf(screen).receiveResult(pick, 2, new Intent().putExtra("pic_list", new String[]{photo.getPath(), null, null}));

        ((EditText) screen.findViewById(R.id.comment_new_et_content)).setText("场地干净，灯光好");
        screen.findViewById(R.id.comment_new_btn).performClick();
        Jobs.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonArray comments = Jobs.server().store.list("comments");
        JsonObject review = comments.get(comments.size() - 1).getAsJsonObject();
        // The stored score is the integer 4, from the four star steps.
        assertEquals(4, review.get("score").getAsInt());
        assertEquals(1, review.getAsJsonArray("pics").size());

        // my venue reviews, as the "me" tab opens them
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("type", 2);
        CommentListActivity reviews = Robolectric.buildActivity(CommentListActivity.class, mine).setup().get();
        Jobs.settle();
        RecyclerView rows = VenueJobTest.laidOut((RecyclerView) reviews.findViewById(R.id.swipe_target));
        assertEquals("鄞州体育馆", text(rows.getChildAt(0), R.id.item_art_comment_tv_title).getText().toString());
        assertEquals("场地干净，灯光好", text(rows.getChildAt(0), R.id.item_art_comment_tv_content).getText().toString());

        // status filter: not yet reviewed keeps it, approved leaves none
        chooseStatus(reviews, 2);
        // rows is laid out again after the filter reloads, because its old children no longer
        // match the new data.
        assertEquals("鄞州体育馆", text(VenueJobTest.laidOut(rows).getChildAt(0), R.id.item_art_comment_tv_title).getText().toString());
        chooseStatus(reviews, 1);
        // With no reviews left after filtering, the empty-state view lin_faile becomes visible.
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.lin_faile).getVisibility());
    }

    private static void chooseStatus(CommentListActivity reviews, int position) {
        reviews.findViewById(R.id.comment_list_ll_filter_status).performClick();
        // The status filter opens a popup rather than a dialog, so it is fetched as the latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.comment_filter_lv);
        // The item view comes from the adapter, and the position also serves as the id. This runs
        // the list's item-click listener just as a tap would.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        Jobs.settle();
    }

    @Test
    public void aReviewWithoutTextIsStopped() {
        VenueJobTest.signIn();
        CommentNewActivity screen = reviewScreen(book(3, "市游泳馆"));
        // The comment count is taken before submitting, so the check holds however many reviews
        // the store already has.
        int before = Jobs.server().store.list("comments").size();
        screen.findViewById(R.id.comment_new_btn).performClick();
        Jobs.settle();
        assertEquals("请添加评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Jobs.server().store.list("comments").size());
    }

    @Test
    public void anUnpaidOrderCountsDownAndCancelsWithoutAReason() {
        VenueJobTest.signIn();
        String ordersn = book(2, "江北羽毛球馆");
        JsonObject order = Jobs.server().store.find("orders", "ordersn", ordersn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
        // PayOrderActivity needs the numeric order id under "orderID" as well as the order number.
        intent.putExtra("orderID", order.get("orderid").getAsInt());
        intent.putExtra("ordersn", ordersn);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        Jobs.settle();
        View root = pay.getWindow().getDecorView();
        assertEquals("江北羽毛球馆", text(root, R.id.order_confirm_tv_venue).getText().toString());
        // The name typed at booking comes back through the server into the pay screen.
        assertEquals("李文", text(root, R.id.order_confirm_et_order_name).getText().toString());

        // On the pay screen the right-hand navigation button cancels the order, and no reason
        // dialog appears.
        root.findViewById(R.id.navigation_right_btn).performClick();
        Jobs.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // order is the same object find returned before the cancel. It reads status 3 only because
        // the server updated the stored order in place.
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void reviewAnEventFromTheBookingsPage() {
        VenueJobTest.signIn();
        // the extras the bookings page's review link puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentNewActivity.class);
        intent.putExtra("type", "event");
        intent.putExtra("id", "201");
        intent.putExtra("image", "http://images.example/event/201.png");
        intent.putExtra("title", "新年音乐会");
        // These are the extras the review link puts. "type" "event" and "id" choose the event
        // being reviewed.
        intent.putExtra("form", 1);
        CommentNewActivity screen = Robolectric.buildActivity(CommentNewActivity.class, intent).setup().get();
        RatingBar stars = (RatingBar) screen.findViewById(R.id.comment_new_rb);
        for (int i = 0; i < 5; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ((EditText) screen.findViewById(R.id.comment_new_et_content)).setText("乐团演奏精彩");
        // The event's "assessments" array is held by reference, so the new entry shows up in it
        // after the submit.
        JsonArray shown = Jobs.server().store.find("events", "eventid", "201").getAsJsonArray("assessments");
        int before = shown.size();
        screen.findViewById(R.id.comment_new_btn).performClick();
        Jobs.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, shown.size());
        assertEquals("乐团演奏精彩", shown.get(before).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aReloadAfterLoadingMoreKeepsEveryLoadedOrder() {
        // Logs in as a new user, so the list holds only the orders made below.
        JsonObject user = TestLogin.logIn("周强");
        JsonObject first = Jobs.server().store.find("orders", "ordersn", book(2, "江北羽毛球馆"));
        // Eleven copies plus the booked order make 12 orders for this user: a full first page of
        // 10 and a second page of 2.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = first.deepCopy();
            int id = Jobs.server().store.nextId();
            copy.addProperty("orderid", id);
            // Each copy gets a new id from the store, and an order number made from that id, so it
            // counts as its own order.
            copy.addProperty("ordersn", "G" + id);
            // The copies get the logged-in user's userid so that the list returns them for this
            // user.
            copy.add("userid", user.get("userid"));
            Jobs.server().store.add("orders", copy);
        }
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Jobs.settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.swipe_target);
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) list.findViewById(R.id.order_list_refresh)).setLoadingMore(true);
        Jobs.settle();
        assertEquals(12, rows.getAdapter().getItemCount());

        // what a cancel or a review sends when it is done
        list.sendBroadcast(new Intent(OrderListActivity.Action));
        Jobs.settle();
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    /** The order lists' first load fails (the server is briefly down); a pull or a change afterwards still lists the orders. */
    @Test
    public void theOrderListsFillFromAPullAfterTheirFirstLoadFailed() {
        TestLogin.logIn("吴敏");
        // Status 3 makes the booked order cancelled, which is why it also appears on the
        // lapsed-orders screen.
        Jobs.server().store.find("orders", "ordersn", book(2, "江北羽毛球馆")).addProperty("status", 3);
        String route = "GET /api/gym/order/list";
        OrderListActivity list;
        InvalidOrderActivity lapsed;
        // answer installs a handler that fails the list route with 503 and returns the previous
        // handler. The finally block puts that handler back, so only the first loads of both
        // screens fail.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
            lapsed = Robolectric.buildActivity(InvalidOrderActivity.class).setup().get();
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        ((SwipeToLoadLayout) list.findViewById(R.id.order_list_refresh)).setLoadingMore(true);
        Jobs.settle();
        // what a cancel or a review sends when it is done
        list.sendBroadcast(new Intent(OrderListActivity.Action));
        Jobs.settle();
        assertEquals("江北羽毛球馆", text(firstRow(list), R.id.item_order_tv_name).getText().toString());

        // The lapsed screen's swipe layout uses the same id as the order list's.
        SwipeToLoadLayout pull = (SwipeToLoadLayout) lapsed.findViewById(R.id.order_list_refresh);
        pull.setLoadingMore(true);
        Jobs.settle();
        // A pull to refresh after loading more has to fill the lapsed list with the cancelled
        // order.
        pull.setRefreshing(true);
        Jobs.settle();
        View row = VenueJobTest.laidOut((RecyclerView) lapsed.findViewById(R.id.swipe_target)).getChildAt(0);
        assertEquals("已取消", text(row, R.id.item_order_tv_status).getText().toString());
    }

    /** The phone's answer to the screen's last permission request, all denied, given as the system gives it; whether the screen asked again. */
    private static boolean denyAndAskedAgain(android.app.Activity screen) {
        // Robolectric records a permission request as a started-for-result intent. The permission
        // names it asks for are read from its extras.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] denied = new int[names.length];
        // One denied result is built for each requested name, in the same order.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        // peek leaves the next request in place. The screen counts as asking again only if a new
        // request with the same action follows.
        ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
        return next != null && asked.getAction().equals(next.intent.getAction());
    }

    /** A call whose permission is denied asks again while the phone still asks, and stops once the user chose not to be asked again. */
    @Test
    public void aCallDeniedForGoodIsNotAskedForAgain() {
        TestLogin.logIn("郑洁");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ordersn", book(2, "江北羽毛球馆"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Jobs.settle();
        // The right-hand image on the detail screen starts a call, which requests CALL_PHONE
        // because it has not been granted.
        Jobs.tap(detail.findViewById(R.id.navigation_right_image));
        ShadowPackageManager phone = shadowOf(detail.getPackageManager());
        // With the rationale flag true, the phone still prompts the user, so a denial is expected
        // to lead to a new request.
        phone.setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        assertTrue(denyAndAskedAgain(detail));

        // "don't ask again": the phone would deny each new request at once, without asking
        phone.setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        assertFalse(denyAndAskedAgain(detail));
        // Once no new request follows, the screen tells the user to grant the call permission.
        assertEquals("您没有打电话权限,请同意该权限", ShadowToast.getTextOfLatestToast());
    }

    /** The detail fails to load (the server is briefly down); a tap on its call or address then does nothing. */
    @Test
    public void aDetailThatFailedToLoadTakesTapsOnCallAndAddress() {
        // Both permissions are granted in advance, so the taps below get past any permission check
        // and reach the detail's missing data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        TestLogin.logIn("孙丽");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ordersn", book(2, "江北羽毛球馆"));
        String route = "GET /api/gym/order/get";
        OrderDetailActivity detail;
        // The order-detail route fails with 503 while the screen loads. The finally block restores
        // the previous handler.
        stubserver.StubServer.Handler answer = Jobs.server().answer(route, req -> 503);
        try {
            detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            Jobs.settle();
        } finally {
            Jobs.server().answer(route, answer);
        }
        Jobs.tap(detail.findViewById(R.id.navigation_right_image));
        View address = detail.findViewById(R.id.order_detail_tv_address);
        // The address is scrolled into view before Jobs.tap touches it.
        Jobs.scrollTo(address);
        Jobs.tap(address);
        // The screen stays open, which shows that neither tap closed it or crashed it while its
        // detail is missing.
        assertFalse(detail.isFinishing());
    }
}
