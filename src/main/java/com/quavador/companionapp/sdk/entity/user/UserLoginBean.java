/*
 * Carries the login body: a user name and two credential fields, password and smsCode, as plain
 * Strings. Nothing here enforces that only one credential is set, and a credential that is not set
 * stays null.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of login: userName with either smsCode or password.
 */
public class UserLoginBean implements Serializable {
    private String userName;
    private String password;
    private String smsCode;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public String toString() {
        return "UserLoginBean{" + "userName=" + userName + ", " + "password=" + password + ", " + "smsCode=" + smsCode + "}";
    }
}
