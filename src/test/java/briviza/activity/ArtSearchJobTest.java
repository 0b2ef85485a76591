/*
 * Robolectric test of the art search screen against the Jobs stub server. One keyword search
 * checks the results list, the screens its rows open, the saved history, a search with no match
 * and the clear button, in that order, with each step depending on the state the previous one
 * left.
 */
package briviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gov.misaza.zhwh.R;
import testsupport.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search the art items by keyword; the rows open their screens; the keyword is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class ArtSearchJobTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordFindsAnArticleAndAnEventThatOpen() {
        ArtSearchActivity search = Robolectric.buildActivity(ArtSearchActivity.class,
                new Intent(RuntimeEnvironment.application, ArtSearchActivity.class)).setup().get();
        EditText box = (EditText) search.findViewById(R.id.ed_search);
        box.setText("剪纸");
        // Fires the action configured on the box, as the keyboard's action key would.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Jobs.settle();

        ListView rows = (ListView) search.findViewById(R.id.lv_event);
        assertTrue("the box sits above the results", Jobs.above(box, rows));
        // The keyword "剪纸" matches one article and one event, in that order.
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(ArtAllWebActivity.class.getName(), article.getComponent().getClassName());
        // The article row opens ArtAllWebActivity with an int id and the fixed title "艺讯详情".
        assertEquals(101, article.getIntExtra("id", 0));
        assertEquals("艺讯详情", article.getStringExtra("title"));
        shadowOf(rows).performItemClick(1);
        Intent event = shadowOf(search).getNextStartedActivity();
        assertEquals(ArtShowActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(203, event.getIntExtra("id", 0));

        // History is kept in the "history_art" preferences as keywords each followed by a comma.
        assertEquals("剪纸,", search.getSharedPreferences("history_art", Context.MODE_PRIVATE).getString("history", ""));
        Jobs.send(box, "无此项");
        assertTrue(search.findViewById(R.id.lin_faile).isOpaque());
        // After the search with no match, tapping the first remaining row must start nothing.
        Jobs.tap(rows.getChildAt(0));
        assertNull(shadowOf(search).getNextStartedActivity());
        Jobs.tap(search.findViewById(R.id.btn_clear));
        assertEquals("", box.getText().toString());
        // Clearing the box brings the history panel back.
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.lin_history).getVisibility());
    }
}
