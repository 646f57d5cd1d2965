/*
 * Pairs a category's id with its name, both strings set and read through plain accessors; toString
 * prints null for any unset field.
 */
package com.quavador.companionapp.sdk.entity.news;

import java.io.Serializable;

/**
 * A news category.
 */
public class Category implements Serializable {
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
        return "Category{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
