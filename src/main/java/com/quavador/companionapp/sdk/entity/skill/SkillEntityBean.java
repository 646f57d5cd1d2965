/*
 * Pairs a skill's id with its name, both strings with plain accessors; toString prints null for
 * either one left unset, as the news beans do.
 */
package com.quavador.companionapp.sdk.entity.skill;

import java.io.Serializable;

/**
 * A skill of the home page.
 */
public class SkillEntityBean implements Serializable {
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
        return "SkillEntityBean{" + "id=" + id + ", " + "name=" + name + "}";
    }
}
