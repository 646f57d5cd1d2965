/*
 * Maps the WeChat OAuth token answer field for field, and the snake_case names match the JSON
 * keys, so a name-based mapper such as Gson fills them without annotations. On success the token,
 * refresh token, openid, scope and unionid are set; on an error, errcode and errmsg carry the
 * reason. toString prints all eight fields.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * WeChat OAuth token answer.
 */
public class WeiXinTokenBean implements Serializable {
    private String access_token;
    /**
     * expires_in is a count of seconds in the OAuth answer, and it stays 0 when the answer lacks
     * it.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    /**
     * errcode stays 0 when the answer has no error field, since an int defaults to 0; a caller
     * detects failure by a nonzero value.
     */
    private int errcode;
    private String errmsg;


    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return "WeiXinTokenBean{" + "access_token=" + access_token + ", " + "expires_in=" + expires_in + ", " + "refresh_token=" + refresh_token + ", " + "openid=" + openid + ", " + "scope=" + scope + ", " + "unionid=" + unionid + ", " + "errcode=" + errcode + ", " + "errmsg=" + errmsg + "}";
    }
}
