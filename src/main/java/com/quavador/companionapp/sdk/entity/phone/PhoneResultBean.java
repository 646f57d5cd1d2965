/*
 * Carries the answer to a call request: an action, an int code with a message, the device id, a
 * msgContent string, the same contact and number fields as PhoneBean, a toWechatUser string, two
 * int counts and a string array, phoneUserList. Every field is a plain property, and toString
 * prints them all, using Arrays.toString for the array. Because the field names match PhoneBean's,
 * values can be copied between the two field by field.
 */
package com.quavador.companionapp.sdk.entity.phone;

import java.io.Serializable;
import java.util.List;

/**
 * The app's answer to a phone-call request.
 */
public class PhoneResultBean implements Serializable {
    private String action;
    /**
     * This int sits beside a free-text message. Its values are not defined in this class, and an
     * unset code also reads as 0.
     */
    private int code;
    private String message;
    private String deviceid;
    /**
     * This string is kept apart from message, and neither field is filled from the other here.
     */
    private String msgContent;
    private String phoneNumber;
    private String phoneUser;
    private String phoneUserPy;
    private String phoneTag;
    private String phoneType;
    private String place;
    private String operator;
    private String contactExt;
    private String contactExtPy;
    private String toWechatUser;
    /**
     * Both counts default to 0 when unset and are not derived from phoneUserList here. A caller
     * that wants userCount to match the array length must set it; for example, three names in the
     * array leave userCount at 0 until setUserCount(3) is called.
     */
    private int noContactCount;
    private int userCount;
    /**
     * The setter stores and the getter returns the same array reference, so changes the caller
     * makes to that array after setting or getting it show up here too.
     */
    private String[] phoneUserList;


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

    public String getPhoneUserPy() {
        return phoneUserPy;
    }

    public void setPhoneUserPy(String phoneUserPy) {
        this.phoneUserPy = phoneUserPy;
    }

    public String getPhoneTag() {
        return phoneTag;
    }

    public void setPhoneTag(String phoneTag) {
        this.phoneTag = phoneTag;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getContactExt() {
        return contactExt;
    }

    public void setContactExt(String contactExt) {
        this.contactExt = contactExt;
    }

    public String getContactExtPy() {
        return contactExtPy;
    }

    public void setContactExtPy(String contactExtPy) {
        this.contactExtPy = contactExtPy;
    }

    public String getToWechatUser() {
        return toWechatUser;
    }

    public void setToWechatUser(String toWechatUser) {
        this.toWechatUser = toWechatUser;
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

    public String[] getPhoneUserList() {
        return phoneUserList;
    }

    public void setPhoneUserList(String[] phoneUserList) {
        this.phoneUserList = phoneUserList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, for example [a, b], where plain concatenation would
        // print only the array's type and hash; a null array prints as null.
        return "PhoneResultBean{" + "action=" + action + ", " + "code=" + code + ", " + "message=" + message + ", " + "deviceid=" + deviceid + ", " + "msgContent=" + msgContent + ", " + "phoneNumber=" + phoneNumber + ", " + "phoneUser=" + phoneUser + ", " + "phoneUserPy=" + phoneUserPy + ", " + "phoneTag=" + phoneTag + ", " + "phoneType=" + phoneType + ", " + "place=" + place + ", " + "operator=" + operator + ", " + "contactExt=" + contactExt + ", " + "contactExtPy=" + contactExtPy + ", " + "toWechatUser=" + toWechatUser + ", " + "noContactCount=" + noContactCount + ", " + "userCount=" + userCount + ", " + "phoneUserList=" + java.util.Arrays.toString(phoneUserList) + "}";
    }
}
