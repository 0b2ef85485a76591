package org.misaza.whhm.com.byl.datepicker.wheelview;

/**
 * 功能描述：轮子滚动监听器
 */
public interface OnWheelChangedListener {
    /**
     * 轮子滚动回调函数
     * @param oldValue 上一个滚轮的选项
     * @param newValue 当前滚轮所选选项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
