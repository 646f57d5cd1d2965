package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * Push-control list of the vehicle server.
 */
public class PushControlBean implements Serializable {
    private int code;
    private String message;
    private List<Object> rules;
    private Object data;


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

    public List<Object> getRules() {
        return rules;
    }

    public void setRules(List<Object> rules) {
        this.rules = rules;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PushControlBean{" + "code=" + code + ", " + "message=" + message + ", " + "rules=" + rules + ", " + "data=" + data + "}";
    }
}
