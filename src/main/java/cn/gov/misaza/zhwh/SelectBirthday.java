/*
 * The constructor does all the work: it inflates the popup layout, fills both wheels from
 * NumberAdapter ranges, turns them to the starting month and wires the buttons. Wheel indices map
 * to values by offset: the year is the index plus START_YEAR, and the month is the index plus one.
 * Submit converts the indices back, updates the title, calls show() in the page and dismisses;
 * cancel only dismisses.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import org.misaza.whhm.com.byl.datepicker.wheelview.WheelView;
import org.misaza.whhm.com.byl.datepicker.wheelview.adapter.WheelViewAdapter;

/**
 * Month picker of the calendar page: a bottom popup with a year wheel and a month wheel, starting
 * at the month of time ("yyyy-MM-dd", the page's current date; today when empty). Confirming
 * writes "yyyy年MM月" into the title and hands "yyyy-MM" to the page's show() function.
 */
public class SelectBirthday extends PopupWindow {
    /**
     * Both bounds are included, so the year wheel holds 201 items, and its index 0 is 1900.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private WebView webview;
    private TextView tv_title;
    private WheelView wheel_year;
    private WheelView wheel_month;

    public SelectBirthday(Activity context, WebView webview, TextView tv_title, String time) {
        super(context);
        this.webview = webview;
        this.tv_title = tv_title;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_birthday, null);
        wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_month = (WheelView) view.findViewById(R.id.wheel_month);
        TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // The first two '-'-separated parts are read as year and month. Integer.valueOf accepts a
        // leading zero, so "05" gives 5. Input of 7 or more characters with no '-', or with a
        // non-numeric part, throws here.
        if (time != null && time.length() >= 7) {
            String[] parts = time.split("-");
            year = Integer.valueOf(parts[0]);
            month = Integer.valueOf(parts[1]);
        }
        wheel_year.setViewAdapter(new NumberAdapter(context, START_YEAR, END_YEAR, "年"));
        // Turns a year into its wheel index, e.g. 1900 into 0.
        wheel_year.setCurrentItem(year - START_YEAR);
        wheel_month.setViewAdapter(new NumberAdapter(context, 1, 12, "月"));
        // Months 1 to 12 map to indices 0 to 11.
        wheel_month.setCurrentItem(month - 1);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picked_year = String.valueOf(START_YEAR + wheel_year.getCurrentItem());
                // Pads to two digits, so index 4 gives "05", matching the "yyyy-MM" form.
                String picked_month = String.format("%02d", wheel_month.getCurrentItem() + 1);
                SelectBirthday.this.tv_title.setText(picked_year + "年" + picked_month + "月");
                // The argument is built only from digits and '-', placed inside single quotes in
                // the JavaScript call.
                SelectBirthday.this.webview.loadUrl("javascript:show('" + picked_year + "-" + picked_month + "')");
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key. With outside touches on and a background
        // drawable set, a tap outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Wheel items for the numbers from min to max, each followed by unit.
     */
    private static class NumberAdapter implements WheelViewAdapter {
        private Activity context;
        private int min;
        private int max;
        private String unit;
        /**
         * Observers register here, but the range is fixed and nothing in this class notifies them.
         */
        private DataSetObservable observable = new DataSetObservable();

        NumberAdapter(Activity context, int min, int max, String unit) {
            this.context = context;
            this.min = min;
            this.max = max;
            this.unit = unit;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            TextView item = (TextView) getEmptyItem(cachedView, parent);
            // An index maps to min + index, so year index 5 reads "1905年".
            item.setText((min + index) + unit);
            return item;
        }

        @Override
        public int getItemsCount() {
            // Both bounds count, so 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            // Reuses the recycled view when one is given; clearing its text keeps a stale number
            // from showing in an empty slot.
            TextView item = cachedView != null ? (TextView) cachedView : new TextView(context);
            item.setText("");
            // setTextSize(float) takes sp, while the padding of 20 is in pixels.
            item.setTextSize(18);
            item.setTextColor(0xff333333);
            item.setGravity(Gravity.CENTER);
            item.setLines(1);
            item.setPadding(0, 20, 0, 20);
            return item;
        }
    }
}
