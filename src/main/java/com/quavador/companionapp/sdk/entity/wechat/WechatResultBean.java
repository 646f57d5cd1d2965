/*
 * Carries the app's reply to a device WeChat request. It repeats the request's fields: the action,
 * device id, message content and type, and the recipient name pairs. It adds a code and message, a
 * phone number and user, a list of candidate recipient names and three counters. Every field is
 * set and read through its own accessor with no checks, and toString prints all sixteen in
 * declaration order.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.io.Serializable;
import java.util.List;

/**
 * The app's answer to a WeChat request.
 */
public class WechatResultBean implements Serializable {
    private String action;
    /**
     * code is a primitive int and reads 0 when not set; this class gives no meaning to any
     * particular value.
     */
    private int code;
    private String message;
    private String deviceid;
    private String msgContent;
    private String msgType;
    /**
     * phoneNumber and phoneUser are free Strings kept beside the WeChat names, and nothing links
     * them to the recipient fields.
     */
    private String phoneNumber;
    private String phoneUser;
    private String toWechatUser;
    private String toWechatUserPy;
    private String toWechatAnyUser;
    private String toWechatAnyUserPy;
    /**
     * The list holds plain name Strings; the setter stores it as the same reference and the getter
     * returns that reference, and it is null until set.
     */
    private List<String> toWechatUserList;
    /**
     * The three counters are plain ints that start at 0, and each is set on its own; nothing here
     * ties any of them to the size of toWechatUserList.
     */
    private int emptyInputCount;
    private int noContactCount;
    private int userCount;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneUser() {
        return phoneUser;
    }

    public void setPhoneUser(String phoneUser) {
        this.phoneUser = phoneUser;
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

    public List<String> getToWechatUserList() {
        return toWechatUserList;
    }

    public void setToWechatUserList(List<String> toWechatUserList) {
        this.toWechatUserList = toWechatUserList;
    }

    public int getEmptyInputCount() {
        return emptyInputCount;
    }

    public void setEmptyInputCount(int emptyInputCount) {
        this.emptyInputCount = emptyInputCount;
    }

    public int getNoContactCount() {
        return noContactCount;
    }

    public void setNoContactCount(int noContactCount) {
        this.noContactCount = noContactCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public String toString() {
        return "WechatResultBean{" + "action=" + action + ", " + "code=" + code + ", " + "message=" + message + ", " + "deviceid=" + deviceid + ", " + "msgContent=" + msgContent + ", " + "msgType=" + msgType + ", " + "phoneNumber=" + phoneNumber + ", " + "phoneUser=" + phoneUser + ", " + "toWechatUser=" + toWechatUser + ", " + "toWechatUserPy=" + toWechatUserPy + ", " + "toWechatAnyUser=" + toWechatAnyUser + ", " + "toWechatAnyUserPy=" + toWechatAnyUserPy + ", " + "toWechatUserList=" + toWechatUserList + ", " + "emptyInputCount=" + emptyInputCount + ", " + "noContactCount=" + noContactCount + ", " + "userCount=" + userCount + "}";
    }
}
