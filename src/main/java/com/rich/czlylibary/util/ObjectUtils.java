/*
 * Rejects a null argument with a NullPointerException whose message names it, e.g. "url can not be
 * null".
 */
package com.rich.czlylibary.util;

public class ObjectUtils {

    public static void checkNull(Object obj, String name) {
        if (obj == null) {
            throw new NullPointerException(name + " can not be null");
        }
    }
}
