package com.quavador.companionapp.sdk.entity.skill;

import java.io.Serializable;

/**
 * The skills of a class.
 */
public class SkillSortContentData implements Serializable {
    private int total;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "SkillSortContentData{" + "total=" + total + "}";
    }
}
