/*
 * Holds two text bodies for the about screen as a serializable pair of Strings. They are stored
 * exactly as received, with no escaping or rendering here, so whoever shows them decides how the
 * markup is displayed.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * About-us texts: the privacy and user protocol HTML.
 */
public class AboutUsBean implements Serializable {
    private String secrecyProtocol;
    private String userProtocol;


    public String getSecrecyProtocol() {
        return secrecyProtocol;
    }

    public void setSecrecyProtocol(String secrecyProtocol) {
        this.secrecyProtocol = secrecyProtocol;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    @Override
    public String toString() {
        return "AboutUsBean{" + "secrecyProtocol=" + secrecyProtocol + ", " + "userProtocol=" + userProtocol + "}";
    }
}
