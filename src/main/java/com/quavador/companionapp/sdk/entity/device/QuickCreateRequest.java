package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Body of a quick instruction (a spoken phrase and what it runs).
 */
public class QuickCreateRequest implements Serializable {
    private String name;
    private String content;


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
        return "QuickCreateRequest{" + "name=" + name + ", " + "content=" + content + "}";
    }
}
