/*
 * A callback interface through which a widget reports the text string that was selected.
 */
package com.calmevia.tv.widget;

/**
 * TextSelectListener已选中文本的监听接口
 *
 */
public interface TextSelectListener {

    void onTextSelected(String text);

}
