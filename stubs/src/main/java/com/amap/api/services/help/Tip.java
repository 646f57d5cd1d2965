/*
 * Stand-in for AMap (com.amap.api): an input tip: a place whose name fits what is typed.
 */
package com.amap.api.services.help;

public class Tip {

    private String name;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
