package com.quavador.dev.speech.sdk.entity.wechat;

/**
 * 云端微信指令（字段与手机端相同：com.quavador.companionapp.sdk.entity.wechat.WechatBean）
 */
public class WechatBean extends com.quavador.companionapp.sdk.entity.wechat.WechatBean {
}
