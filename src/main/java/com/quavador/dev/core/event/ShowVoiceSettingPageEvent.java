/*
 * Immutable event carrying only the settings page type, fixed at construction.
 */
package com.quavador.dev.core.event;

/**
 * EventBus：请宿主打开语音设置页（settingPageType 为页面类型）
 */
public class ShowVoiceSettingPageEvent {
    private final int settingPageType;

    public ShowVoiceSettingPageEvent(int settingPageType) {
        this.settingPageType = settingPageType;
    }

    public int getSettingPageType() {
        return settingPageType;
    }
}
