package com.quavador.dev.speech.sdk.entity.wechat;

/**
 * 微信指令结果（字段与手机端相同：com.quavador.companionapp.sdk.entity.wechat.WechatResultBean）
 */
public class WechatResultBean extends com.quavador.companionapp.sdk.entity.wechat.WechatResultBean {
}
