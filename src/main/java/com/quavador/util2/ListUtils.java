/*
 * Null-tolerant list helpers: an emptiness check and a rendering that never fails on null lists or
 * null elements.
 */
package com.quavador.util2;

import java.util.List;

public class ListUtils {

    /**
     * 为null也返回true
     *
     * @param list
     * @return
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 安全的list转toString方法
     *
     * @param list
     * @return
     */
    public static String toListString(List<?> list) {
        if (isEmpty(list)) return "[]";
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (Object o : list) {
            builder.append(String.valueOf(o));
            builder.append(',');
        }
        // Removes the comma after the last element; one always exists here because empty lists
        // returned earlier. For example, [1, null] gives "[1,null]" with no spaces.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(']');
        return builder.toString();
    }

}
