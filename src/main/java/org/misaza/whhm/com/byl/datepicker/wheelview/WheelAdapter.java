package org.misaza.whhm.com.byl.datepicker.wheelview;

/**
 * 功能描述：轮子适配器接口
 */
public interface WheelAdapter {
    /**
     * 获取指定下标位置的选项数据元素
     */
    String getItem(int index);

    /**
     * 获取滚轮可选项目数量
     */
    int getItemsCount();

    /**
     * 获取选项文本的最大长度
     * @return 选项文本的最大长度
     */
    int getMaximumLength();
}
