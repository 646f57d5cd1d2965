/*
 * Stores one book's cover image address, name, reading time and reading count, all as strings, so
 * any numeric meaning is left to the code that reads them; DetailedListBean groups these.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * A picture book with its reading count and time.
 */
public class BookListBean implements Serializable {
    private String imageUrl;
    private String picBookName;
    /**
     * Kept as a String, so no unit or number format is checked here; a caller that needs
     * arithmetic must parse it and handle text that is not a number.
     */
    private String readDuration;
    private String readFrequency;


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicBookName() {
        return picBookName;
    }

    public void setPicBookName(String picBookName) {
        this.picBookName = picBookName;
    }

    public String getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(String readDuration) {
        this.readDuration = readDuration;
    }

    public String getReadFrequency() {
        return readFrequency;
    }

    public void setReadFrequency(String readFrequency) {
        this.readFrequency = readFrequency;
    }

    @Override
    public String toString() {
        return "BookListBean{" + "imageUrl=" + imageUrl + ", " + "picBookName=" + picBookName + ", " + "readDuration=" + readDuration + ", " + "readFrequency=" + readFrequency + "}";
    }
}
