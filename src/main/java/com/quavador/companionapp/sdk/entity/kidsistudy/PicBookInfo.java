package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * A picture book.
 */
public class PicBookInfo implements Serializable {
    private String picBookName;


    public String getPicBookName() {
        return picBookName;
    }

    public void setPicBookName(String picBookName) {
        this.picBookName = picBookName;
    }

    @Override
    public String toString() {
        return "PicBookInfo{" + "picBookName=" + picBookName + "}";
    }
}
