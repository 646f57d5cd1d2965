/*
 * Maps the WeChat user-info answer. The lowercase field names, such as headimgurl and unionid,
 * follow the JSON keys, so a name-based mapper fills them directly. Getters and setters pass
 * values through unchanged, and toString prints all five fields.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * WeChat user info answer.
 */
public class WeiXinUserBean implements Serializable {
    private String openid;
    private String nickname;
    /**
     * sex is an int code here, unlike the String sex of the profile update bodies, so a value
     * moved between the two needs conversion.
     */
    private int sex;
    private String headimgurl;
    private String unionid;


    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public String toString() {
        return "WeiXinUserBean{" + "openid=" + openid + ", " + "nickname=" + nickname + ", " + "sex=" + sex + ", " + "headimgurl=" + headimgurl + ", " + "unionid=" + unionid + "}";
    }
}
