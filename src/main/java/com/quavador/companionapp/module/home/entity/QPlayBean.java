package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;

/**
 * One QQ-Music classify shown on the music home (recommended, charts, radio, ...): its id, name and
 * its place on the page (lists sort by it).
 */
public class QPlayBean implements Serializable, Comparable<QPlayBean> {
    private String classifyId;
    private String classifyName;
    private int sort;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(QPlayBean o) {
        return Integer.compare(sort, o.sort);
    }
}
