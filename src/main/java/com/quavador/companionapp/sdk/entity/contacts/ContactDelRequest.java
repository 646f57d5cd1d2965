/*
 * A request body naming the contact to delete by its string id, the same type ContactsBean uses
 * for its id.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of delContacts.
 */
public class ContactDelRequest implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ContactDelRequest{" + "id=" + id + "}";
    }
}
