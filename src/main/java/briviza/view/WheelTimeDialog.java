/*
 * A bottom-anchored dialog with three non-looping wheels picks a date, a whole-hour start time and
 * a duration of one to four hours, then reports the choice through iCallBack. onCreate inflates
 * the layout, and initView must run before initEvent because initEvent wires listeners onto the
 * views it finds. The wheel listeners keep dateText, timeText, start and durationHours current,
 * and the confirm button reads them. getTimePoint refills timePointList and insList together, so
 * index i of the time wheel always maps to the same slot in both. The dialog's buttons all close
 * through the overridden dismiss, which notifies the callback first.
 */
package briviza.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.utils.TimeUtil;
import briviza.view.wheelview.LoopView;
import briviza.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelTimeDialog extends Dialog {

    private TextView cancel;
    private TextView limit;
    private TextView comfrim;
    private LoopView wheel1;
    private LoopView wheel2;
    private LoopView wheel3;

    /**
     * Must be set through setiCallBack before the dialog closes, because dismiss and the buttons
     * call it directly.
     */
    public iCallBack iCallBack;

    List<String> list = new ArrayList<>();
    /**
     * Hour numbers parallel to timePointList, for example "14:00" at index i pairs with 14 here;
     * start is read from this list by wheel index.
     */
    List<Integer> insList;
    List<String> timePointList = new ArrayList<>();

    int start;
    String dateText;
    String timeText;
    int durationHours;

    String total_result;

    public WheelTimeDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public void setiCallBack(WheelTimeDialog.iCallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_wheel_dialog);
        initView();
        initEvent();

        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);


    }

    @Override
    public void dismiss() {
        // The caller's doDismiss runs before the window is actually closed.
        iCallBack.doDismiss();
        super.dismiss();
    }

    private void initEvent() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WheelTimeDialog.this.dismiss();

            }
        });
        limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-limit button reports a fixed label with an empty time and zero start and
                // duration.
                iCallBack.setData("指定时间", "", 0, 0);
                WheelTimeDialog.this.dismiss();
            }
        });
        comfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the current selections, so time "14:00" with duration 2 gives
                // "<date>-14:00-2"; the second setData argument joins date and time with a space
                // instead.
                total_result = dateText + "-" + timeText + "-" + durationHours;
                if (total_result != null) {
                    iCallBack.setData(total_result, dateText + " " + timeText, start, durationHours);
                }
                WheelTimeDialog.this.dismiss();
            }
        });

        // 日期与时间点
        if (TimeUtil.getHour() == 23) {
            list = TimeUtil.getAfterDay();
            dateText = TimeUtil.getChooseDate1(0);
            timePointList = getTimePoint(false, TimeUtil.getHour());
            wheel2.setItems(timePointList);
        } else {
            list = TimeUtil.getCurrent();
            dateText = TimeUtil.getChooseDate(0);
            timePointList = getTimePoint(true, TimeUtil.getHour());
            wheel2.setItems(timePointList);
        }

        wheel1.setItems(list);
        wheel1.setInitPosition(0);
        wheel1.setTextSize(14);
        wheel1.setNotLoop();
        wheel1 .setListener(new OnItemSelectedListener(){

            @Override
            public void onItemSelected(int index) {
                position1 = index;
                if (TimeUtil.getHour()==23){
                    dateText = TimeUtil.getChooseDate1(index);
                }else {
                    dateText = TimeUtil.getChooseDate(index);
                    // A later day offers the full 8:00 to 23:00 list and tries to keep the
                    // previously chosen time at the same label.
                    if (index != 0) {
                        timePointList = getTimePoint(false, 0);
                        wheel2.setItems(timePointList);
                        wheel2.setCurrentPosition(getListPosition(timeText));
                        Log.e("TAG", "onItemSelected: position1111===" + getListPosition(timeText));
                    } else {
                        // Returning to today restricts slots to after the current hour; if the old
                        // time has passed, getListPosition gives -1 and the wheel falls back to
                        // the first slot.
                        timePointList = getTimePoint(true, TimeUtil.getHour());
                        wheel2.setItems(timePointList);//设置listitem
                        if (getListPosition(timeText) == -1) {
                            wheel2.setCurrentPosition(0);//设置此时选择的position
                        } else {
                            Log.e("TAG", "onItemSelected: position===" + getListPosition(timeText));
                            wheel2.setCurrentPosition(getListPosition(timeText));
                        }
                    }
                }



            }


        });

        //time
        start = insList.get(0);
        // Defaults come from the first slot; insList was filled by the getTimePoint call above, so
        // that call must happen before this point.
        timeText = timePointList.get(0);
        wheel2.setInitPosition(0);
        wheel2.setTextSize(14);
        wheel2.setNotLoop();
        wheel2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Looks up both parallel lists with the same index, so timeText and start stay in
                // step.
                timeText = timePointList.get(index);
                position2 = index;
                start = insList.get(index);
                Log.e("TAG", "onItemSelected: " + timeText);
            }
        });

        //duration
        List<Integer>durationList = initDuration();
        // Builds display labels such as "3小时"; a wheel index maps back to the number through
        // durationList.get(index).
        List<String>dList = new ArrayList<>();
        for (int i= 0;i<durationList.size();i++){
             dList.add(durationList.get(i)+"小时");
        }
        durationHours = durationList.get(0);
        wheel3.setItems(dList);
        wheel3.setInitPosition(0);
        wheel3.setTextSize(14);
        wheel3.setNotLoop();
        wheel3.setListener(new OnItemSelectedListener(){

            @Override
            public void onItemSelected(int index) {
                durationHours = durationList.get(index);
                position3 = index;
            }


        });

    }

    /**
     * Must follow setContentView, since findViewById searches the inflated layout.
     */
    private void initView() {
        cancel = (TextView) findViewById(R.id.wheel_dialog_tv_cancel);
        limit = (TextView) findViewById(R.id.wheel_dialog_tv_no_limit);
        comfrim = (TextView) findViewById(R.id.wheel_dialog_tv_save);
        wheel1 = (LoopView) findViewById(R.id.dialog_wheel1);
        wheel2 = (LoopView) findViewById(R.id.dialog_wheel2);
        wheel3 = (LoopView) findViewById(R.id.dialog_wheel3);
    }


    /**
     * setData receives the combined result string, a "date time" display string, the start hour
     * and the duration in hours.
     */
    public interface iCallBack {
        void setData(String result, String time, int start, int duration);

        void doDismiss();
    }

    private List<Integer> initDuration() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        return list;
    }

    /**
     * 获取可选的整点时间，同时填充对应的小时列表 insList
     */
    private List<String> getTimePoint(boolean isToday, int hour) {
        List<String> list = new ArrayList<>();
        // Reassigned on every call so that it always matches the list this call returns.
        insList = new ArrayList<>();
        if (isToday) {
            // Today's slots start one hour after the clamped hour: hour 5 becomes 7 and yields
            // 8:00 to 23:00 (16 entries), hour 14 yields 15:00 to 23:00 (9 entries).
            if (hour < 7) {
                hour = 7;
            }
            for (int i = hour + 1; i < 24; i++) {
                list.add(i + ":00");
                insList.add(i);
            }
        } else {
            for (int i = 8; i < 24; i++) {
                list.add(i + ":00");
                insList.add(i);
            }
        }

        return list;
    }

    int position1;
    int position2;
    int position3;

    /**
     * Linear scan that returns the last matching index or -1; title must not be null because
     * equals is called on it.
     */
    private int getListPosition(String title) {
        int index = -1;
        for (int i = 0; i < timePointList.size(); i++) {
            if (title.equals(timePointList.get(i))) {
                index = i;
            }
        }
        return index;
    }
}
