/*
 * A request body with one field, the name of the new chat. An unset name stays null and prints as
 * null.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of createChat.
 */
public class ChatCreateRequest implements Serializable {
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ChatCreateRequest{" + "name=" + name + "}";
    }
}
