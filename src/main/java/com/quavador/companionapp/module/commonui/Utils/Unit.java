package com.quavador.companionapp.module.commonui.Utils;

/**
 * One point of a SuitLines chart: its value and its label on the x axis.
 */
public class Unit {
    private final float value;
    private final String extX;

    public Unit(float value, String extX) {
        this.value = value;
        this.extX = extX;
    }

    public float getValue() {
        return value;
    }

    public String getExtX() {
        return extX;
    }
}
