// Stand-in for the time picker library's dialog: wheels for year, month and day (Type
// YEAR_MONTH_DAY) that start at the current time and stay between the minimum and maximum times;
// the title and the buttons take the theme colour, the wheels the item text size. Confirming
// hands the chosen day (time of day kept from the current time, clamped to the range) to the
// OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder settings = new Builder();
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public static class Builder {
        private long minMillseconds = Long.MIN_VALUE;
        private long maxMillseconds = Long.MAX_VALUE;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor;
        private int wheelItemTextSize;
        private Type type = Type.YEAR_MONTH_DAY;
        private String title = "";
        private OnDateSetListener callBack;

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int colorRes) {
            themeColor = colorRes;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            wheelItemTextSize = sp;
            return this;
        }

        /**
         * The type is stored but never read, so this stub always shows year, month and day wheels.
         * The library builds its wheels from the chosen Type, for example hours and minutes only.
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.settings = this;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar min = calendar(settings.minMillseconds);
        Calendar max = calendar(settings.maxMillseconds);
        Calendar now = calendar(clamp(settings.currentMillseconds));
        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, min.get(Calendar.YEAR), max.get(Calendar.YEAR), now.get(Calendar.YEAR));
        month = wheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar first = Calendar.getInstance();
                first.clear();
                first.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        TextView titleView = new TextView(getActivity());
        titleView.setText(settings.title);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (settings.themeColor != 0) {
            titleView.setTextColor(ContextCompat.getColor(getActivity(), settings.themeColor));
        }
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (settings.callBack != null) {
                            settings.callBack.onDateSet(TimePickerDialog.this, chosenMillseconds());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (settings.themeColor != 0 && dialog != null) {
            int color = ContextCompat.getColor(getActivity(), settings.themeColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
    }

    private long chosenMillseconds() {
        Calendar chosen = calendar(settings.currentMillseconds);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.YEAR, year.getValue());
        chosen.set(Calendar.MONTH, month.getValue() - 1);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return clamp(chosen.getTimeInMillis());
    }

    /**
     * The wheels here are platform NumberPickers rather than the library's own wheel views, so
     * they look and scroll like the system picker.
     */
    private NumberPicker wheel(LinearLayout parent, int from, int to, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (settings.wheelItemTextSize > 0) {
            for (int i = 0; i < picker.getChildCount(); i++) {
                View child = picker.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.wheelItemTextSize);
                }
            }
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private long clamp(long millseconds) {
        return Math.max(settings.minMillseconds, Math.min(settings.maxMillseconds, millseconds));
    }

    private static Calendar calendar(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        return calendar;
    }
}
