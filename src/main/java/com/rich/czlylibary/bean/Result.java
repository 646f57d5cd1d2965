/*
 * Base for the response classes here, holding the status code and message strings. Nothing in it
 * checks for success, so callers compare resCode themselves.
 */
package com.rich.czlylibary.bean;

/**
 * 接口返回的公共部分: resCode 为 "000000" 表示成功
 */
public class Result {
    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
