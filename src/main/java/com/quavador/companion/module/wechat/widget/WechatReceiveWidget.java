/*
 * Received WeChat message item: the position index among count messages, the sender and the text.
 * All four are fixed at construction and stored exactly as given.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 收到的微信消息：第 index 条 / 共 count 条，来自谁，内容
 */
public class WechatReceiveWidget extends SpeechWidget {
    private final int index;
    private final int count;
    private final String from;
    private final String message;

    public WechatReceiveWidget(int index, int count, String from, String message) {
        this.index = index;
        this.count = count;
        this.from = from;
        this.message = message;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }
}
