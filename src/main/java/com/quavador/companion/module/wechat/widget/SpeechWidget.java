/*
 * Base for every dialog item. Each gets a show mode and a keep-on-screen time, both left at 0 here
 * with no setters, plus a toString of the simple class name.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 对话框中显示的一项内容（输入文本、输出文本、帮助、列表、微信/电话确认等）的基类
 */
public class SpeechWidget {
    /** 显示方式：0 新建，1 底部，2 当前实例 */
    private int showMode = 0;
    /** 显示后保持的时间，毫秒；-1 表示不自动关闭 */
    private int keepScreenTime = 0;

    public int getShowMode() {
        return showMode;
    }

    public int getKeepScreenTime() {
        return keepScreenTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
