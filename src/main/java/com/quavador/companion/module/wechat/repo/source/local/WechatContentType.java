package com.quavador.companion.module.wechat.repo.source.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息内容类型（文字、通话等），取值见 WeChatNotificationService。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WechatContentType {
}
