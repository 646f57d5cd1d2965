/*
 * Collects what the phone-binding call sends: the mobile number with the SMS code for it, plus the
 * WeChat identity fields openId, unionId, nickName and headImgUrl. Every field is a String set
 * separately through its own setter, so a caller fills all six before the body is sent. toString
 * prints them in declaration order.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of correlate: binds a phone number to a WeChat account.
 */
public class WeChatCorrelateRequest implements Serializable {
    private String mobile;
    /**
     * smsCode pairs with mobile as the code received on that number; it is kept as text, so
     * leading zeros are not lost.
     */
    private String smsCode;
    private String openId;
    private String unionId;
    private String nickName;
    private String headImgUrl;


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @Override
    public String toString() {
        return "WeChatCorrelateRequest{" + "mobile=" + mobile + ", " + "smsCode=" + smsCode + ", " + "openId=" + openId + ", " + "unionId=" + unionId + ", " + "nickName=" + nickName + ", " + "headImgUrl=" + headImgUrl + "}";
    }
}
