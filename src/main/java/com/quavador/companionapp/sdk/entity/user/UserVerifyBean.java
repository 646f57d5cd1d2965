/*
 * Holds the request for a verification code: the user name, a numeric type, and two Strings,
 * signName and templateCode, that are sent alongside. toString prints all four fields in
 * declaration order.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Body of getVerifyCode: type 1 = login/register, 2 = reset password.
 */
public class UserVerifyBean implements Serializable {
    private String userName;
    /**
     * type is a primitive int, so a bean whose setType was never called carries 0, the int
     * default.
     */
    private int type;
    private String signName;
    private String templateCode;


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

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Override
    public String toString() {
        return "UserVerifyBean{" + "userName=" + userName + ", " + "type=" + type + ", " + "signName=" + signName + ", " + "templateCode=" + templateCode + "}";
    }
}
