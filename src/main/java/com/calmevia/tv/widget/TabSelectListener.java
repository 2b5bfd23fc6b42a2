package com.calmevia.tv.widget;

/**
 * 标签页选择监听器。
 * 
 * 
 */
public interface TabSelectListener {
    
    /**
     * 标签页选择事件。
     * 
     * @param tabIndex 选中的位置
     */
    void onTabSelected(int tabIndex);
    
}
