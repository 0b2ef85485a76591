package org.misaza.whhm.com.byl.datepicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description：轮子适配接口
 */
public interface WheelViewAdapter {
    /**
     * 注册数据集改变观察者。
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册先前注册的DataSetObserver规定的数据集改变观察者。
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取指定的滚轮中的条目对象
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 数据集项目的数量
     */
    int getItemsCount();

    /**
     * 获取空的滚轮条目对象
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
}
