/*
 * A request body for renaming a contact: id selects the contact and name is its new name. Both are
 * strings, and neither is checked for null or empty.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of editContacts.
 */
public class ContactEditRequest implements Serializable {
    private String id;
    private String name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ContactEditRequest{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
