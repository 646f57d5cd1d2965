/*
 * Plain Serializable beans with no logic, nested as data and then category. Both levels are
 * Serializable, so the whole tree can travel in an Intent or a Bundle.
 */
package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The QQ-Music classic classify answer: data.category is the list of categories.
 */
public class Classify implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ClassifyCategory> category;

        public List<ClassifyCategory> getCategory() {
            return category;
        }

        public void setCategory(List<ClassifyCategory> category) {
            this.category = category;
        }
    }
}
