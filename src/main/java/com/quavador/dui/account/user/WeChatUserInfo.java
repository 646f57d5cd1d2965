/*
 * Mutable holder for four string fields of a user profile: open id, avatar image URL, nickname and
 * union id. The fields start null, and each getter returns exactly what its setter stored.
 */
package com.quavador.dui.account.user;

/**
 * 微信授权后取得的用户信息
 */
public class WeChatUserInfo {
    private String openId;
    private String headImgUrl;
    private String nickName;
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
