/*
 * A single-field request body holding the id of the invite to accept, as a string. toString prints
 * it for logging.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * Body of acceptInvite.
 */
public class AcceptInviteRequest implements Serializable {
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AcceptInviteRequest{" + "id=" + id + "}";
    }
}
