package com.quavador.companion.module.phone.modul;

/**
 * 联系人的一个号码：名字、号码类型、归属地、运营商
 */
public class Phone {
    private String name;
    private String number;
    private String type;
    private String location;
    private String operator;

    public Phone(String name, String number, String type, String location, String operator) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.location = location;
        this.operator = operator;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getOperator() {
        return operator;
    }
}
