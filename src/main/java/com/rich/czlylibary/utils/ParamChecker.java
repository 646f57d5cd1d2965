/*
 * Validates arguments, throwing IllegalArgumentException with the offending name or value in its
 * message.
 */
package com.rich.czlylibary.utils;

public class ParamChecker {

    public static void checkNotNull(Object obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    /**
     * 页码与每页条数从 1 开始
     */
    public static void checkPageValue(int value) {
        // Example: 0 throws with "but was 0" at the end of the message, while 1 passes.
        if (value < 1) {
            throw new IllegalArgumentException("page value must be greater than 0, but was " + value);
        }
    }
}
