/*
 * Holds the user name and an int type for a WeChat verification code request. An unset type stays
 * 0, and toString prints both fields.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of getWeChatVerifyCode.
 */
public class WeChatVerifyBean implements Serializable {
    private String userName;
    private int type;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WeChatVerifyBean{" + "userName=" + userName + ", " + "type=" + type + "}";
    }
}
