/*
 * Message view that exposes the resource string of a request.
 */
package com.quavador.http2;

public interface ResourceHolder extends Message2 {

    String getResource();

}
