package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * A page of voice messages.
 */
public class ChatMessageDataResult implements Serializable {
    private int total;
    private List<ChatMessageDataBean> list;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChatMessageDataBean> getList() {
        return list;
    }

    public void setList(List<ChatMessageDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChatMessageDataResult{" + "total=" + total + ", " + "list=" + list + "}";
    }
}
