package com.quavador.dui.dds.exceptions;

/**
 * Thrown by the DDS API when it is called before the SDK has finished initialising.
 */
public class DDSNotInitCompleteException extends Exception {

    public DDSNotInitCompleteException() {
        super("DDS is not init complete");
    }
}
