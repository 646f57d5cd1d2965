/*
 * Describes one advert with two int codes, type and mode, plus a url string and a content string.
 */
package com.quavador.companionapp.sdk.entity.others;

import java.io.Serializable;

/**
 * Splash advert: image or video (type), its URL, click mode and content.
 */
public class Advertisement implements Serializable {
    /**
     * type and mode are bare ints with no named values here. Each defaults to 0 when unset, so an
     * unset field reads the same as an explicit 0.
     */
    private int type;
    private String url;
    private int mode;
    private String content;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Advertisement{" + "type=" + type + ", " + "url=" + url + ", " + "mode=" + mode + ", " + "content=" + content + "}";
    }
}
