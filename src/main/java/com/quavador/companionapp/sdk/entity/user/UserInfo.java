/*
 * Holds a user's profile on the app server: id, nickname, head, phone, sex and accId. userId is a
 * String here while User.userId is a long, and sex is an int here while UserRegisterRequest sends
 * it as a String. Values crossing between these beans need converting. sex reads 0 when absent.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * User record on the app server (queryUserInfo/register).
 */
public class UserInfo implements Serializable {
    private String userId;
    private String nickName;
    private String head;
    private String phone;
    private int sex;
    private String accId;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    @Override
    public String toString() {
        return "UserInfo{" + "userId=" + userId + ", " + "nickName=" + nickName + ", " + "head=" + head + ", " + "phone=" + phone + ", " + "sex=" + sex + ", " + "accId=" + accId + "}";
    }
}
