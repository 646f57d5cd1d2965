/*
 * Wraps one int, curmodel, which defaults to 0 when unset; toString prints it as a plain number.
 */
package com.quavador.companionapp.sdk.entity.music;

import java.io.Serializable;

/**
 * The device player's mode.
 */
public class PlayerMode implements Serializable {
    private int curmodel;


    public int getCurmodel() {
        return curmodel;
    }

    public void setCurmodel(int curmodel) {
        this.curmodel = curmodel;
    }

    @Override
    public String toString() {
        return "PlayerMode{" + "curmodel=" + curmodel + "}";
    }
}
