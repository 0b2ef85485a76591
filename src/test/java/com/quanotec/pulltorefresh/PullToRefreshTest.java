/*
 * Checks the pull-to-refresh list layout with real touch events: layout() builds it around a
 * two-row list, with a listener that records each callback into calls, and drag() replays a down,
 * ten moves and an up. A short pull does nothing, a long pull refreshes, and after the refresh is
 * finished a pull upward loads more.
 */
package com.quanotec.pulltorefresh;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Pulling the list down past the header refreshes it; pulling up at its end loads more. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshListLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListLayout layout = new PullToRefreshListLayout(activity);
        PullableListView list = new PullableListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        layout.addView(list);
        layout.setOnRefreshListener(new PullToRefreshListLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshListLayout l) {
                calls.add("refresh");
            }

            public void onLoadMore(PullToRefreshListLayout l) {
                calls.add("more");
            }
        });
        activity.setContentView(layout);
        // Gives the layout a fixed 480×800 size before any touch arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        return layout;
    }

    /**
     * Sends ACTION_DOWN at fromY, ten evenly spaced moves 10 ms apart, then ACTION_UP at toY at
     * 200 ms; for 100 to 500 each move advances 40 px.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullDownRefreshesAndAShortOneDoesNot() {
        PullToRefreshListLayout layout = layout();
        // A 40 px pull is too short to refresh, while 400 px is long enough.
        drag(layout, 100, 140);
        assertEquals(0, calls.size());
        drag(layout, 100, 500);
        assertEquals("[refresh]", calls.toString());
        // The refresh is finished before the upward pull; two short rows leave the list at its
        // end, so pulling up 400 px loads more.
        layout.refreshFinish(PullToRefreshListLayout.SUCCEED);
        drag(layout, 500, 100);
        assertEquals("[refresh, more]", calls.toString());
    }
}
