/*
 * Holds recognized speech text and whether it is the final result, and toString prints both, for
 * example TextInputWidget{text='hi', final=true}.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 用户说的话（识别结果）
 */
public class TextInputWidget extends SpeechWidget {
    private final String text;
    private final boolean isFinal;    // 是否为最终识别结果

    public TextInputWidget(String text, boolean isFinal) {
        this.text = text;
        this.isFinal = isFinal;
    }

    public String getText() {
        return text;
    }

    public boolean isFinal() {
        return isFinal;
    }

    @Override
    public String toString() {
        return "TextInputWidget{text='" + text + "', final=" + isFinal + "}";
    }
}
