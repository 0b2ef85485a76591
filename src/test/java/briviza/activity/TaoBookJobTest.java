/*
 * Exercises booking an item from start to finish. The item page for id 131 leads to
 * TaoBookActivity, whose form is filled, given a date through its picker dialog and confirmed, and
 * then the bookings stored for the logged-in user are checked. Each test logs a fresh user in
 * through TestLogin, so bookingsOf sees only that test's bookings. Both tests show that a form
 * missing one field, the phone or the date, is refused with the same toast and stores nothing.
 */
package briviza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 淘艺吧 item's page, then its booking form: name, phone, date from the picker, address, round. */
@RunWith(RobolectricTestRunner.class)
public class TaoBookJobTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<JsonObject> bookingsOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        // Keeps the entries of the server's taobookings list whose userid matches the user's,
        // comparing both as ints. Because each test has a fresh user, an empty result means this
        // test booked nothing.
        for (JsonElement e : Jobs.server().store.list("taobookings")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == user.get("userid").getAsInt()) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    @Test
    public void bookAnItemButNotWithoutAPhone() {
        JsonObject user = TestLogin.logIn("赵敏");
        Intent intent = new Intent(RuntimeEnvironment.application, TaoCultureActivity.class);
        intent.putExtra("id", 131);
        TaoCultureActivity item = Robolectric.buildActivity(TaoCultureActivity.class, intent).setup().get();
        Jobs.settle();
        assertEquals("黄梅戏小剧场演出", ((TextView) item.findViewById(R.id.id_tao_culture_tv_title)).getText().toString());
        assertEquals("发布团体：城区黄梅戏剧团", ((TextView) item.findViewById(R.id.id_tao_culture_tv_team)).getText().toString());

        // The order link must start TaoBookActivity. That intent is built into the booking screen,
        // which is how the item id reaches the stored booking.
        item.findViewById(R.id.id_tao_culture_tv_order).performClick();
        Intent toBook = shadowOf(item).getNextStartedActivity();
        assertEquals(TaoBookActivity.class.getName(), toBook.getComponent().getClassName());
        TaoBookActivity book = Robolectric.buildActivity(TaoBookActivity.class, toBook).setup().get();
        ((EditText) book.findViewById(R.id.id_tao_book_et_name)).setText("赵敏");
        ((EditText) book.findViewById(R.id.id_tao_book_et_address)).setText("人民路1号");
        ((EditText) book.findViewById(R.id.id_tao_book_et_num)).setText("2");
        book.findViewById(R.id.id_tao_book_tv_show_time).performClick();
        // Idling lets the fragment transaction commit, so the picker tagged "all" can be found and
        // its dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) book.getSupportFragmentManager().findFragmentByTag("all")).getDialog();
        // Accepting the picker without changing it keeps its starting date, which the next
        // assertion expects to be today.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Formats today as yyyy-MM-dd, the form that both the field and the stored playdate must
        // have.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) book.findViewById(R.id.id_tao_book_tv_show_time)).getText().toString());

        book.findViewById(R.id.id_tao_book_tv_confirm).performClick();
        Jobs.settle();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertTrue(bookingsOf(user).isEmpty());

        ((EditText) book.findViewById(R.id.id_tao_book_et_phone)).setText("13922223333");
        // Advances the main looper's clock by two seconds before the second confirm, so anything
        // the first attempt posted within that span has already run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        book.findViewById(R.id.id_tao_book_tv_confirm).performClick();
        Jobs.settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(book.isFinishing());
        // Exactly one booking is expected: articleid is the 131 given to the item page, playdate
        // is the picked day, and round is the 2 typed into et_num.
        List<JsonObject> booked = bookingsOf(user);
        assertEquals(1, booked.size());
        assertEquals(131, booked.get(0).get("articleid").getAsInt());
        assertEquals(today, booked.get(0).get("playdate").getAsString());
        assertEquals("2", booked.get(0).get("round").getAsString());
    }

    @Test
    public void aBookingWithNoDatePickedIsNotSent() {
        JsonObject user = TestLogin.logIn("赵敏");
        Intent intent = new Intent(RuntimeEnvironment.application, TaoBookActivity.class);
        intent.putExtra("id", 131);
        TaoBookActivity book = Robolectric.buildActivity(TaoBookActivity.class, intent).setup().get();
        // Without the picker the date field starts as an empty string; it is the only field left
        // blank in this test.
        assertEquals("", ((TextView) book.findViewById(R.id.id_tao_book_tv_show_time)).getText().toString());
        ((EditText) book.findViewById(R.id.id_tao_book_et_name)).setText("赵敏");
        ((EditText) book.findViewById(R.id.id_tao_book_et_phone)).setText("13922223333");
        ((EditText) book.findViewById(R.id.id_tao_book_et_address)).setText("人民路1号");
        ((EditText) book.findViewById(R.id.id_tao_book_et_num)).setText("2");

        book.findViewById(R.id.id_tao_book_tv_confirm).performClick();
        Jobs.settle();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertTrue(bookingsOf(user).isEmpty());
    }
}
