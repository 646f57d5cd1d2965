package com.quavador.dev.speech.sdk.entity.phone;

/**
 * 云端电话指令（字段与手机端相同：com.quavador.companionapp.sdk.entity.phone.PhoneBean）
 */
public class PhoneBean extends com.quavador.companionapp.sdk.entity.phone.PhoneBean {
}
