/*
 * Holds an int total and a list of SkillSortContentInfor entries, the same total-plus-data shape
 * as PlayerListResponse.
 */
package com.quavador.companionapp.sdk.entity.skill;

import java.io.Serializable;
import java.util.List;

/**
 * The skills of a class.
 */
public class SkillSortContentData implements Serializable {
    /**
     * This defaults to 0 and is not computed from data, so it may differ from the list's size.
     */
    private int total;
    private List<SkillSortContentInfor> data;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SkillSortContentInfor> getData() {
        return data;
    }

    public void setData(List<SkillSortContentInfor> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SkillSortContentData{" + "total=" + total + ", " + "data=" + data + "}";
    }
}
