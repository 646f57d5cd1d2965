/*
 * Holds a WeChat identity as an immutable value. All five fields are set once by the constructor
 * and only read through getters, with no setters and no toString. The correlate flag travels with
 * the identity to the login call.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of weChatLogin: the WeChat identity of the user.
 */
public class WeChatLoginBean implements Serializable {
    private String unionId;
    private String openId;
    private String nickName;
    private String headImgUrl;
    /**
     * correlate is a primitive boolean, so it is always true or false and never null.
     */
    private boolean correlate;

    public WeChatLoginBean(String unionId, String openId, String nickName, String headImgUrl, boolean correlate) {
        this.unionId = unionId;
        this.openId = openId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.correlate = correlate;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public boolean isCorrelate() {
        return correlate;
    }
}
