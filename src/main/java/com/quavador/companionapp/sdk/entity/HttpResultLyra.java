/*
 * Generic response envelope with public fields: an int code, a message and a payload typed by T.
 */
package com.quavador.companionapp.sdk.entity;

public class HttpResultLyra<T> {

    public int code;
    public String message;
    public T extra;
}
