/*
 * A chat's numeric id and its name. The id is a long here, while the contact ids in this package
 * are strings, so the two cannot be passed interchangeably.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * A chat.
 */
public class ChatItem implements Serializable {
    private long id;
    private String name;


    public long getId() {
        return id;
    }

    public void setId(long id) {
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
        return "ChatItem{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
