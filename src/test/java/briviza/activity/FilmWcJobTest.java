/*
 * Drives the film list and the cultural-goods list end to end against the stub server that
 * Jobs.server provides. Each test opens a list, loads its second page, taps a row from that page
 * and builds the detail screen from the intent the tap started. The film test then goes on through
 * the ticket confirmation dialog to the browser intent it launches. Jobs.settle runs after each
 * step that reaches the server, and the @After hook drains the main looper.
 */
package briviza.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmWcJobTest {

    {
        // The returned server is not kept here, unlike LoginJobTest, because these tests only read
        // what the screens show and never query the store.
        Jobs.server();
    }

    @After
    public void idle() {
        // Runs any work still posted to the main looper, so nothing a test queued is left over for
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Reads a TextView's text by id. The cast fails if the id names another kind of view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the list, loads its second page, taps the row at index and opens what it started. */
    private static Activity listThenRow(Class<? extends Activity> list, int index, int rowsAfterMore) {
        // Building with an empty Intent starts the screen with no extras.
        Activity screen = Robolectric.buildActivity(list, new Intent()).setup().get();
        Jobs.settle();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // The first page holds 10 rows, so a row past index 9 can only come from the second page.
        assertEquals(10, rows.getAdapter().getItemCount());

        ((SwipeToLoadLayout) screen.findViewById(R.id.list_refresh)).setLoadingMore(true);
        // Setting loading-more on the swipe layout triggers the next-page load, the same as a
        // pull-up gesture. The settle lets it complete before the count is checked.
        Jobs.settle();
        assertEquals(rowsAfterMore, rows.getAdapter().getItemCount());

        rows.scrollToPosition(index);
        rows.measure(0, 0);
        // The list is laid out 20000 pixels tall so that every loaded row gets a view holder.
        // Without this layout pass findViewHolderForAdapterPosition would return null and the
        // click would fail.
        rows.layout(0, 0, 1080, 20000);
        rows.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The intent is taken from what the list screen started. It is then built as a real
        // activity, so the detail screen gets the same extras the tap put in.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(opened), opened).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The activity class is resolved from the intent's component name. A class that cannot
            // be found turns into an unchecked IllegalStateException, so the helper needs no
            // throws clause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void filmsPageOnAndARowOpensItsFilm() {
        // With 12 rows after the second page, index 11 is the last row, the second one on page
        // two.
        Activity detail = listThenRow(FilmListActivity.class, 11, 12);
        // A second settle lets the detail screen's own load finish before its text is read.
        Jobs.settle();
        assertEquals(FilmDetailActivity.class, detail.getClass());
        assertEquals("我不是药神", text(detail, R.id.film_detail_tv_name));
        assertEquals("导演： 文牧野", text(detail, R.id.film_detail_tv_director));
        assertEquals("时长：117分钟", text(detail, R.id.film_detail_tv_duration));

        detail.findViewById(R.id.film_detail_btn_order).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the work the positive button posts, so the started browser intent
        // is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://movie.example/films/212", browser.getDataString());
    }

    @Test
    public void wcPageOnAndARowOpensItsItem() {
        // Index 10 is the first row of the second page.
        Activity detail = listThenRow(WcListActivity.class, 10, 12);
        Jobs.settle();
        assertEquals(WcDetailActivity.class, detail.getClass());
        assertEquals("年画帆布袋", text(detail, R.id.wc_detail_name));
        assertEquals("¥39", text(detail, R.id.wc_detail_price));
    }
}
