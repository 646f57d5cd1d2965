package com.quavador.companionapp.module.device.entity;

/**
 * One day of the alarm repeat list: its label, whether it is checked, the repeat code sent to the
 * device ("W1".."W7") and the day's number ("1".."7").
 */
public class SettingsBean {
    private String name;
    public boolean check;
    private String repeat;
    private String repeatNumber;

    public SettingsBean(String name, boolean check, String repeat) {
        this.name = name;
        this.check = check;
        this.repeat = repeat;
    }

    public SettingsBean(String name, boolean check, String repeat, String repeatNumber) {
        this(name, check, repeat);
        this.repeatNumber = repeatNumber;
    }

    public String getName() {
        return name;
    }

    public boolean getIsCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatNumber() {
        return repeatNumber;
    }

    @Override
    public String toString() {
        return "SettingsBean{" + "name=" + name + ", check=" + check + ", repeat=" + repeat + "}";
    }
}
