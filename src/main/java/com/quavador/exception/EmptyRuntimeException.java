/*
 * Unchecked exception with no message, cause or code; its only constructor takes no arguments.
 */
package com.quavador.exception;

public class EmptyRuntimeException extends RuntimeException
{

    public static final long serialVersionUID = -785314021592982715L;

    public EmptyRuntimeException()
    {
    }
}
