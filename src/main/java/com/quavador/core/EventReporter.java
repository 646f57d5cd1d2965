/*
 * Both methods are empty, so clearing and reporting have no effect.
 */
package com.quavador.core;

public class EventReporter {
    public void clear() {

    }

    public void report(String field, Object... arg) {

    }
}
