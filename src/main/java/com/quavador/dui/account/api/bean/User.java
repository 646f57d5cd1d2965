/*
 * Plain data holder for a login result: a remember-login credential and an access token, each a
 * value with an expire_in lifetime, plus a numeric user id. The getters and setters do no
 * validation. The two nested types have the same shape but are separate classes.
 */
package com.quavador.dui.account.api.bean;

/**
 * 登录结果：记住登录（rmemauth）与访问 token，各带有效期（秒）
 */
public class User {
    private RmemauthBean rmemauth;
    /**
     * The upper-case field name is kept as it stands; its accessors are getTOKEN and setTOKEN.
     */
    private TOKENBean TOKEN;
    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    private int userId;

    public RmemauthBean getRmemauth() {
        return rmemauth;
    }

    public void setRmemauth(RmemauthBean rmemauth) {
        this.rmemauth = rmemauth;
    }

    public TOKENBean getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(TOKENBean TOKEN) {
        this.TOKEN = TOKEN;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public static class RmemauthBean {
        /**
         * Held as a long count, not as an absolute point in time.
         */
        private long expire_in;
        private String value;

        public long getExpire_in() {
            return expire_in;
        }

        public void setExpire_in(long expire_in) {
            this.expire_in = expire_in;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class TOKENBean {
        private long expire_in;
        private String value;

        public long getExpire_in() {
            return expire_in;
        }

        public void setExpire_in(long expire_in) {
            this.expire_in = expire_in;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
