package com.quavador.companion.module.wechat.widget;

/**
 * 对话框中显示的一项内容（输入文本、输出文本、帮助、列表、微信/电话确认等）的基类
 */
public class SpeechWidget {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
