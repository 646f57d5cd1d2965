package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A quick instruction.
 */
public class QuickListResult implements Serializable {
    private String id;
    private String name;
    private String content;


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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "QuickListResult{" + "id=" + id + ", " + "name=" + name + ", " + "content=" + content + "}";
    }
}
