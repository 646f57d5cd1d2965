/*
 * Unchecked exception with no code, built from a message, a cause or both. It has no constructor
 * without arguments.
 */
package com.quavador.exception;

public class SerializableRuntimeException extends RuntimeException
{

    public static final long serialVersionUID = -6468967874576651628L;

    public SerializableRuntimeException(String s)
    {
        super(s);
    }

    public SerializableRuntimeException(Throwable throwable)
    {
        super(throwable);
    }

    public SerializableRuntimeException(String s, Throwable throwable)
    {
        super(s, throwable);
    }
}
