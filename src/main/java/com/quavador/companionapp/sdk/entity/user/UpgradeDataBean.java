/*
 * Holds the result of an app upgrade check: a version string, an app URL, change notes, a
 * compulsory marker, a salt and a status code. All values are stored as received. Nothing here
 * compares versions or decides whether an upgrade is needed.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * App version upgrade info.
 */
public class UpgradeDataBean implements Serializable {
    private String version;
    private String app_url;
    private String change_notes;
    /**
     * compulsory is a String, not a boolean, so callers compare its text rather than test a flag.
     */
    private String compulsory;
    private String salt;
    /**
     * status is a primitive int and reads 0 when absent.
     */
    private int status;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getChange_notes() {
        return change_notes;
    }

    public void setChange_notes(String change_notes) {
        this.change_notes = change_notes;
    }

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UpgradeDataBean{" + "version=" + version + ", " + "app_url=" + app_url + ", " + "change_notes=" + change_notes + ", " + "compulsory=" + compulsory + ", " + "salt=" + salt + ", " + "status=" + status + "}";
    }
}
