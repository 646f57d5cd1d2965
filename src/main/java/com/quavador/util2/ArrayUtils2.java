package com.quavador.util2;

import java.lang.reflect.Array;

/**
 * Array helpers for any array type, primitive or not.
 */
public class ArrayUtils2 {

    public static boolean isArray(Object obj) {
        return obj != null && obj.getClass().isArray();
    }

    /**
     * "[a, b]" for any array; nested arrays are written the same way.
     */
    public static String arrayToString(Object obj) {
        if (!isArray(obj)) {
            return String.valueOf(obj);
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0, n = Array.getLength(obj); i < n; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(arrayToString(Array.get(obj, i)));
        }
        return sb.append(']').toString();
    }
}
