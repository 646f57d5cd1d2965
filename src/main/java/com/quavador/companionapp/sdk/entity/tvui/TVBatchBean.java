package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;
import java.util.List;

/**
 * A TV content batch.
 */
public class TVBatchBean implements Serializable {
    private String id;
    private String name;
    private List<TVBatchDataBean> data;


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

    public List<TVBatchDataBean> getData() {
        return data;
    }

    public void setData(List<TVBatchDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TVBatchBean{" + "id=" + id + ", " + "name=" + name + ", " + "data=" + data + "}";
    }
}
