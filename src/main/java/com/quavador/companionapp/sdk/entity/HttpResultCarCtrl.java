package com.quavador.companionapp.sdk.entity;

/**
 * Car-control envelope: the control result itself is carried in extra.
 */
public class HttpResultCarCtrl {

    public int code;
    public String message;
    public HttpResultUser extra;
}
