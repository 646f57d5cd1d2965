package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of the picture-book information request: the book's id.
 */
public class PicBookInfoRequest implements Serializable {
    private String picBookId;

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }
}
