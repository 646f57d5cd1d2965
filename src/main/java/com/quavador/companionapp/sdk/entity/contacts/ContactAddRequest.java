/*
 * A request body for adding a contact by name and phone number. Both are plain strings and phone
 * has no format check, so any validation must happen before the values are set.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of addContacts.
 */
public class ContactAddRequest implements Serializable {
    private String name;
    private String phone;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ContactAddRequest{" + "name=" + name + ", " + "phone=" + phone + "}";
    }
}
