/*
 * Pairs a user name with a verification code for the forgotten-password step, as two nullable
 * Strings in a serializable bean that checks neither format nor length.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of validateCode (forgotten password).
 */
public class UserForgetPassword implements Serializable {
    private String userName;
    private String code;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "UserForgetPassword{" + "userName=" + userName + ", " + "code=" + code + "}";
    }
}
