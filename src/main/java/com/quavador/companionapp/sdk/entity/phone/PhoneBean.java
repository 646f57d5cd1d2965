/*
 * Carries a call request as sixteen fields: fifteen strings for the action, the device, and
 * contact and number details, plus one int, selectNum. Each field has a plain getter and setter
 * with no checks, and toString prints every field in declaration order. PhoneResultBean has most
 * of the same field names, so matching values can be moved across field by field.
 */
package com.quavador.companionapp.sdk.entity.phone;

import java.io.Serializable;

/**
 * A voice phone-call request from the device.
 */
public class PhoneBean implements Serializable {
    /**
     * This is free text, and no set of allowed action values is checked here.
     */
    private String action;
    private String deviceid;
    /**
     * name and number are separate fields from phoneUser and phoneNumber. The class never sets one
     * pair from the other, so each must be filled on its own.
     */
    private String name;
    private String number;
    private String phoneNumber;
    private String phoneUser;
    /**
     * Each field ending in Py is a separate string from its base field, and nothing here derives
     * one from the other.
     */
    private String phoneUserPy;
    private String phoneTag;
    private String phoneType;
    private String place;
    private String operator;
    private String location;
    /**
     * This is a String, unlike the int type fields of beans such as Advertisement, so comparisons
     * must use string equality.
     */
    private String type;
    private String contactExt;
    private String contactExtPy;
    /**
     * This is the only int field. It defaults to 0 when unset, so an unset value and an explicit 0
     * can't be told apart.
     */
    private int selectNum;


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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, each as null when unset, with selectNum
        // as a number.
        return "PhoneBean{" + "action=" + action + ", " + "deviceid=" + deviceid + ", " + "name=" + name + ", " + "number=" + number + ", " + "phoneNumber=" + phoneNumber + ", " + "phoneUser=" + phoneUser + ", " + "phoneUserPy=" + phoneUserPy + ", " + "phoneTag=" + phoneTag + ", " + "phoneType=" + phoneType + ", " + "place=" + place + ", " + "operator=" + operator + ", " + "location=" + location + ", " + "type=" + type + ", " + "contactExt=" + contactExt + ", " + "contactExtPy=" + contactExtPy + ", " + "selectNum=" + selectNum + "}";
    }
}
