package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * TV authorisation data.
 */
public class OauthBean implements Serializable {
    private String code;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "OauthBean{" + "code=" + code + "}";
    }
}
