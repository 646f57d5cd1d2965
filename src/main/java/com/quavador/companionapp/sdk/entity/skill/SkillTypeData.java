/*
 * Holds one skill category as a plain serializable pair, an id and a title, each a String that
 * stays null until its setter runs or deserialization fills it, with no checks on either value.
 */
package com.quavador.companionapp.sdk.entity.skill;

import java.io.Serializable;

/**
 * A skill class.
 */
public class SkillTypeData implements Serializable {
    private String id;
    private String techniqueSortTitle;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTechniqueSortTitle() {
        return techniqueSortTitle;
    }

    public void setTechniqueSortTitle(String techniqueSortTitle) {
        this.techniqueSortTitle = techniqueSortTitle;
    }

    @Override
    public String toString() {
        return "SkillTypeData{" + "id=" + id + ", " + "techniqueSortTitle=" + techniqueSortTitle + "}";
    }
}
