/*
 * Request message whose resource descriptor starts as "*" and can be replaced through the setter.
 */
package com.quavador.http2;

public class HttpRequest extends HttpMessage implements MutableRequest {

    public String resourceDescriptor = "*";

    public HttpRequest() {
        super();
    }

    @Override
    public String getResource() {
        return resourceDescriptor;
    }


    @Override
    public void setResource(String resourceDescriptor) throws IllegalArgumentException {
        // Only null is rejected; an empty string is stored as given.
        if (resourceDescriptor == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.resourceDescriptor = resourceDescriptor;
    }
}
