/*
 * A request body carrying the scanned code as a string, the only value needed to add a contact by
 * scan.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of scanAddContact.
 */
public class ScanContactAddRequest implements Serializable {
    private String code;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ScanContactAddRequest{" + "code=" + code + "}";
    }
}
