package org.misaza.whhm.com.byl.datepicker.wheelview;

/**
 * 功能描述：轮子被点击监听器
 */
public interface OnWheelClickedListener {
    /**
     * callback method to be invoked when current item clicked
     * @param wheel 当前被点击的控件
     * @param itemIndex 被点项的索引下标
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
