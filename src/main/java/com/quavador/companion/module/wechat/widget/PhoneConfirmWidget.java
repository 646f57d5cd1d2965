/*
 * Confirmation item shown before a call, carrying the contact in sendTo and the number to dial in
 * content, both fixed at construction.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 打电话前的确认：联系人与号码（content 为要拨打的号码）
 */
public class PhoneConfirmWidget extends SpeechWidget {
    private final String sendTo;
    private final String content;

    public PhoneConfirmWidget(String sendTo, String content) {
        this.sendTo = sendTo;
        this.content = content;
    }

    public String getSendTo() {
        return sendTo;
    }

    public String getContent() {
        return content;
    }
}
