/*
 * CodedException whose every constructor fixes the code at 1002. Each constructor optionally adds
 * a message, a cause or both.
 */
package com.quavador.exception;

public class NetworkException extends CodedException {

    public static final long serialVersionUID = -9016496369828887591L;
    
    public NetworkException(){
        super(1002);
    }

    public NetworkException(String s) {
        super(1002, s);
    }

    public NetworkException(Throwable cause) {
        super(1002, cause);
    }

    public NetworkException(String message, Throwable cause) {
        super(1002, message, cause);
    }
}
