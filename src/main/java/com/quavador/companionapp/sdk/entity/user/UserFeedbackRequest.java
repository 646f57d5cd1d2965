/*
 * Holds one feedback record: its text, a type, the sender's phone and nickname, a creator, a
 * device tag, a list of image URLs and an extra-fields string. FeedBackBean uses it as its page
 * element. The extra device facts are a single String, so a FeedBackExtendedFields object has to
 * be turned into text before it is set here and parsed again after it is read.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback record.
 */
public class UserFeedbackRequest implements Serializable {
    private String content;
    private String type;
    private String userPhone;
    private String userNickname;
    private String createdBy;
    private String deviceTag;
    /**
     * The setter stores the list reference without copying, so later changes a caller makes to
     * that list show through getImageUrl; the list may also be null or empty.
     */
    private List<String> imageUrl;
    private String extendedFields;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExtendedFields() {
        return extendedFields;
    }

    public void setExtendedFields(String extendedFields) {
        this.extendedFields = extendedFields;
    }

    @Override
    public String toString() {
        return "UserFeedbackRequest{" + "content=" + content + ", " + "type=" + type + ", " + "userPhone=" + userPhone + ", " + "userNickname=" + userNickname + ", " + "createdBy=" + createdBy + ", " + "deviceTag=" + deviceTag + ", " + "imageUrl=" + imageUrl + ", " + "extendedFields=" + extendedFields + "}";
    }
}
