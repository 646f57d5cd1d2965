/*
 * CodedException whose code is always 1002, the same code NetworkException uses. The constructors
 * differ only in whether they take a message, a cause or both.
 */
package com.quavador.exception;

public class NetworkErrorException extends CodedException {

    public static final long serialVersionUID = -1426533877490484964L;

    public NetworkErrorException() {
        super(1002);
    }

    public NetworkErrorException(String message, Throwable cause) {
        super(1002, message, cause);
    }

    public NetworkErrorException(String message) {
        super(1002, message);
    }

    public NetworkErrorException(Throwable cause) {
        super(1002, cause);
    }

}
