/*
 * Null-safe emptiness checks: null counts as empty, as does a collection or array with no
 * elements.
 */
package com.quavador.companionapp.sdk.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public class ArrayUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
