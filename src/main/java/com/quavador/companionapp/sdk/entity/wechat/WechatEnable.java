/*
 * Holds two independent switches, one for the phone side and one for the speaker side. Both are
 * primitive booleans, so each reads false until set, and toString prints the pair.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.io.Serializable;

/**
 * Whether the WeChat voice feature is enabled on the phone and on the speaker.
 */
public class WechatEnable implements Serializable {
    private boolean mobileWechatEnable;
    /**
     * Either flag may be true while the other is false, and nothing here combines them.
     */
    private boolean speakerWechatEnable;


    public boolean isMobileWechatEnable() {
        return mobileWechatEnable;
    }

    public void setMobileWechatEnable(boolean mobileWechatEnable) {
        this.mobileWechatEnable = mobileWechatEnable;
    }

    public boolean isSpeakerWechatEnable() {
        return speakerWechatEnable;
    }

    public void setSpeakerWechatEnable(boolean speakerWechatEnable) {
        this.speakerWechatEnable = speakerWechatEnable;
    }

    @Override
    public String toString() {
        return "WechatEnable{" + "mobileWechatEnable=" + mobileWechatEnable + ", " + "speakerWechatEnable=" + speakerWechatEnable + "}";
    }
}
