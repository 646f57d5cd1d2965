/*
 * Holds one voice WeChat request sent by a device: the action to take, the device id, the message
 * content and type, and a chosen index. It also holds the recipient as a name plus a matching Py
 * field, once for a specific user and once for any user. Every field passes through its setter and
 * getter unchanged, and toString prints all nine in order.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.io.Serializable;

/**
 * A voice WeChat request from the device.
 */
public class WechatBean implements Serializable {
    private String action;
    private String deviceid;
    private String msgContent;
    private String msgType;
    /**
     * selectNum is an int, so it reads 0 when the request does not carry one.
     */
    private int selectNum;
    private String toWechatUser;
    /**
     * Each recipient name has its own Py field; the two are set separately, and nothing keeps them
     * in step.
     */
    private String toWechatUserPy;
    /**
     * The AnyUser pair sits beside the User pair; either may be filled or null, and no field here
     * records which one applies.
     */
    private String toWechatAnyUser;
    private String toWechatAnyUserPy;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getToWechatUser() {
        return toWechatUser;
    }

    public void setToWechatUser(String toWechatUser) {
        this.toWechatUser = toWechatUser;
    }

    public String getToWechatUserPy() {
        return toWechatUserPy;
    }

    public void setToWechatUserPy(String toWechatUserPy) {
        this.toWechatUserPy = toWechatUserPy;
    }

    public String getToWechatAnyUser() {
        return toWechatAnyUser;
    }

    public void setToWechatAnyUser(String toWechatAnyUser) {
        this.toWechatAnyUser = toWechatAnyUser;
    }

    public String getToWechatAnyUserPy() {
        return toWechatAnyUserPy;
    }

    public void setToWechatAnyUserPy(String toWechatAnyUserPy) {
        this.toWechatAnyUserPy = toWechatAnyUserPy;
    }

    @Override
    public String toString() {
        return "WechatBean{" + "action=" + action + ", " + "deviceid=" + deviceid + ", " + "msgContent=" + msgContent + ", " + "msgType=" + msgType + ", " + "selectNum=" + selectNum + ", " + "toWechatUser=" + toWechatUser + ", " + "toWechatUserPy=" + toWechatUserPy + ", " + "toWechatAnyUser=" + toWechatAnyUser + ", " + "toWechatAnyUserPy=" + toWechatAnyUserPy + "}";
    }
}
