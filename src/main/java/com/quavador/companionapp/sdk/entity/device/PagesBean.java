/*
 * Describes one page of a product's ODM layout: a name, a page number, and lists of CategoryBean
 * and FunctionsBean entries. The setters store the caller's lists themselves rather than copies,
 * and either list is null when never set.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a product with its category and functions.
 */
public class PagesBean implements Serializable {
    private String name;
    /**
     * 0 until setPage runs.
     */
    private int page;
    private List<CategoryBean> category;
    private List<FunctionsBean> functions;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<FunctionsBean> getFunctions() {
        return functions;
    }

    public void setFunctions(List<FunctionsBean> functions) {
        this.functions = functions;
    }

    @Override
    public String toString() {
        return "PagesBean{" + "name=" + name + ", " + "page=" + page + ", " + "category=" + category + ", " + "functions=" + functions + "}";
    }
}
