package org.misaza.whhm.com.byl.datepicker.wheelview;

/**
 * 功能描述：轮子滚动监听接口
 */
public interface OnWheelScrollListener {
    /**
     * 轮子启动滚动回调函数
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 轮子停止滚动时回调函数
     */
    void onScrollingFinished(WheelView wheel);
}
