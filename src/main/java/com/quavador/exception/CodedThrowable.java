/*
 * Throwable subclass carrying only an integer code, which is set at construction and read back
 * through getCode.
 */
package com.quavador.exception;

public class CodedThrowable extends Throwable {

    public static final long serialVersionUID = 7330519489840500997L;
    public int code;

    public CodedThrowable(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
