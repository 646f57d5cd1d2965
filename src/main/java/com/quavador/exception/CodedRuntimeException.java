/*
 * Unchecked exception carrying an integer code. The no-argument constructor sets the code to 0,
 * and neither constructor sets a message or a cause.
 */
package com.quavador.exception;

public class CodedRuntimeException extends RuntimeException {
    public static final long serialVersionUID = 7906596804233893092L;
    public int               code;
    public CodedRuntimeException(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public CodedRuntimeException() {
        this.code = 0;
    }
}
