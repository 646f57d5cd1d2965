package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Picture-book recommendations (code, message, content).
 */
public class PicBookRecommend implements Serializable {
    private int code;
    private String message;
    private Object content;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PicBookRecommend{" + "code=" + code + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
