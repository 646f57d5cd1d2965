/*
 * Represents a logged-in account as a numeric user id plus two Token objects, each pairing a value
 * with a lifetime. Token keeps no clock of its own. To get an expiry moment, the caller adds
 * expire_in to the time it received the token; for example, received at time t with expire_in
 * 7200, the token lasts until t plus 7200 seconds.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Logged-in account returned by login, validateCode, weChatLogin and correlate: the user id, the
 * access token and the remember-me token (each a value with its lifetime in seconds).
 */
public class User implements Serializable {
    private long userId;
    /**
     * With a default Gson the JSON keys are the field names as written, TOKEN and rmemauth, so
     * renaming these fields changes the keys that are read.
     */
    private Token TOKEN;
    private Token rmemauth;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Token getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(Token TOKEN) {
        this.TOKEN = TOKEN;
    }

    public Token getRmemauth() {
        return rmemauth;
    }

    public void setRmemauth(Token rmemauth) {
        this.rmemauth = rmemauth;
    }

    @Override
    public String toString() {
        return "User{userId=" + userId + ", TOKEN=" + TOKEN + ", rmemauth=" + rmemauth + '}';
    }

    public static class Token implements Serializable {
        private String value;
        private long expire_in;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getExpire_in() {
            return expire_in;
        }

        public void setExpire_in(long expire_in) {
            this.expire_in = expire_in;
        }

        @Override
        public String toString() {
            return "Token{value='" + value + "', expire_in=" + expire_in + '}';
        }
    }
}
