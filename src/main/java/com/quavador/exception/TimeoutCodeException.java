/*
 * CodedException with code 1009, created with or without a message.
 */
package com.quavador.exception;

public class TimeoutCodeException extends CodedException {

    public static final long serialVersionUID = 6908339749836826785L;
    public TimeoutCodeException(){
        super(1009);
    }

    public TimeoutCodeException(String message){
        super(1009,message);
    }
}
