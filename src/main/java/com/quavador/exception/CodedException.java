/*
 * Checked exception that carries an integer code next to the usual message and cause. Every
 * constructor sets the code and getCode returns it. Subclasses fix the code, as NetworkException
 * does with 1002.
 */
package com.quavador.exception;

public class CodedException extends Exception {

    public static final long serialVersionUID = 3731842424390998726L;
    public int code;

    public CodedException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public CodedException(int code, String s) {
        super(s);
        this.code = code;
    }

    public CodedException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
