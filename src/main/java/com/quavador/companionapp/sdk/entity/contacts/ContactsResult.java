/*
 * Wraps the contact list in a field named list. The list is null, not empty, until it is set.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;
import java.util.List;

/**
 * The user's contacts.
 */
public class ContactsResult implements Serializable {
    private List<ContactsBean> list;


    public List<ContactsBean> getList() {
        return list;
    }

    public void setList(List<ContactsBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ContactsResult{" + "list=" + list + "}";
    }
}
