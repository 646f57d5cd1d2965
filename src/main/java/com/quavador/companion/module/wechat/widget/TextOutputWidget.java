/*
 * Holds the assistant's reply text. toString uses the runtime class name, so subclasses such as
 * HelpWidget print their own name.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 助手的回复文本
 */
public class TextOutputWidget extends SpeechWidget {
    private final String text;

    public TextOutputWidget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{text='" + text + "'}";
    }
}
