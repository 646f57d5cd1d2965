/*
 * Holds the body of a set-password request: a user id, a token and the new password. Each is a
 * String that its setter stores and its getter returns unchanged, and toString joins all three
 * fields into one line.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of setPassword.
 */
public class UserSetPassword implements Serializable {
    private String userId;
    private String token;
    private String password;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "UserSetPassword{" + "userId=" + userId + ", " + "token=" + token + ", " + "password=" + password + "}";
    }
}
