package com.quavador.dev.speech.sdk.entity.phone;

/**
 * 电话指令结果（字段与手机端相同：com.quavador.companionapp.sdk.entity.phone.PhoneResultBean）
 */
public class PhoneResultBean extends com.quavador.companionapp.sdk.entity.phone.PhoneResultBean {
}
