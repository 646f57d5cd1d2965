/*
 * Holds only the total count of group messages, and no message list. The int is 0 when the reply
 * omits it.
 */
package com.quavador.companionapp.sdk.entity.contacts;

import java.io.Serializable;

/**
 * A page of group chat messages.
 */
public class ChatGroupMsgResult implements Serializable {
    private int total;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ChatGroupMsgResult{" + "total=" + total + "}";
    }
}
