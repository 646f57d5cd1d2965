package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;

/**
 * A batch (module) of children's content.
 */
public class ChildBatch implements Serializable {
    private String id;
    private String name;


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

    @Override
    public String toString() {
        return "ChildBatch{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
