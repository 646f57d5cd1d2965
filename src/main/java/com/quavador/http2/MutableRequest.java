/*
 * Request contract combining mutable message access with a settable resource.
 */
package com.quavador.http2;

public interface MutableRequest extends MutableMessage, ResourceHolder {
    void setResource(String resource);
}
