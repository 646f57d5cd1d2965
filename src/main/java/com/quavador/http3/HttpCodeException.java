/*
 * Unchecked exception that keeps an HTTP status code in a field and in its message; code 404 with
 * message "x" reads "http code = 404, x".
 */
package com.quavador.http3;

public class HttpCodeException extends RuntimeException {

    public final int httpCode;

    public HttpCodeException(int httpCode) {
        super("http code = " + httpCode);
        this.httpCode = httpCode;
    }

    public HttpCodeException(int httpCode, String message) {
        super("http code = " + httpCode + ", " + message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
