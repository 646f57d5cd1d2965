/*
 * Confirmation item shown before sending a WeChat message, holding the recipient in sendTo and the
 * text in content.
 */
package com.quavador.companion.module.wechat.widget;

/**
 * 发微信前的确认：发给谁、发什么
 */
public class WechatSendConfirmWidget extends SpeechWidget {
    private final String sendTo;
    private final String content;

    public WechatSendConfirmWidget(String sendTo, String content) {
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
