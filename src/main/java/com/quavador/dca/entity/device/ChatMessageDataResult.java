/*
 * One page of voice messages, the data part of a message/list reply; DeviceManager.getVoiceMessage
 * parses the reply into it and hands it to the caller's callback.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * A page of voice messages.
 */
public class ChatMessageDataResult implements Serializable {
    private int page;
    /**
     * The snake-case names match the reply keys, because Gson maps fields by their declared names;
     * renaming these fields would leave the counts at 0.
     */
    private int total_page;
    private int total_count;
    /**
     * Null rather than an empty list when the reply has no data key.
     */
    private List<ChatMessageDataBean> data;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ChatMessageDataBean> getData() {
        return data;
    }

    public void setData(List<ChatMessageDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChatMessageDataResult{" + "page=" + page + ", " + "total_page=" + total_page + ", " + "total_count=" + total_count + ", " + "data=" + data + "}";
    }
}
