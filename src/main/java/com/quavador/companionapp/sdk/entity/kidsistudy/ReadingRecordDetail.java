package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Reading record details (code, message, content).
 */
public class ReadingRecordDetail implements Serializable {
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
        return "ReadingRecordDetail{" + "code=" + code + ", " + "message=" + message + ", " + "content=" + content + "}";
    }
}
