package com.quavador.companion.module.wechat.repo.source.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息类型。个人、群和隐藏。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WechatMessageType {
    /**个人消息*/
    int PERSON = 1;
    /**群消息*/
    int GROUP = 2;
    /**隐藏消息*/
    int HIDE = 3;

}
