package com.quavador.companion.module.phone.modul;

/**
 * 通讯录联系人：系统通讯录里的 id 和名字
 */
public class Contact {
    private String id;
    private String name;

    public Contact(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
