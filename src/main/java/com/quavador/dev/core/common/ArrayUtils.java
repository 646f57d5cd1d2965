/*
 * Null-tolerant helpers for collections and arrays, plus an in-place sort. The sort orders strings
 * by the text PinyinUtils.getPingYin returns, compared in lower case, with the private
 * LowerPinyinSort comparator doing the comparison. No state is shared.
 */
package com.quavador.dev.core.common;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ArrayUtils {
    /**
     * 判断集合是否为空
     * @param collection
     * @return
     */
    public static boolean isEmpty(final Collection collection) {
        // A null collection is treated as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * A null array or a call with no arguments both give true.
     */
    public static boolean isEmpty(final Object... objectArray) {
        return objectArray == null || objectArray.length == 0;
    }

    public static int size(Collection collection){
        // A null collection counts as size 0.
        return collection == null ? 0 : collection.size();
    }

    public static String toString(Collection collection){
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        if (collection != null){
            for (Object o : collection){
                // Separators are commas without spaces, and null elements print as "null";
                // elements 1 and 2 give "[1,2," before trimming and "[1,2]" after.
                builder.append(o).append(',');
            }
            // drop the trailing separator, but keep the opening bracket of an empty collection
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        builder.append(']');
        return builder.toString();
    }

    public static void lowerPinyinSort(List<String> dataList) {
        // Sorts in place, so the list must be modifiable.
        Collections.sort(dataList, new LowerPinyinSort());
    }

    /**
     * 拼音排序 小写
     */
    private static class LowerPinyinSort implements Comparator<String>{
        @Override
        public int compare(String o1, String o2) {
            String py1 = PinyinUtils.getPingYin(o1);
            String py2 = PinyinUtils.getPingYin(o2);
            // Appending a space makes charAt(0) safe on an empty string; an empty result then
            // yields ' ', which sorts as a non-letter.
            char s1 = (py1 + " ").toUpperCase().charAt(0);
            char s2 = (py2 + " ").toUpperCase().charAt(0);

            // Strings whose text starts with A to Z come first. If both start with non-letters,
            // the full texts are compared in lower case.
            if (s1 < 'A' || s1 > 'Z') {
                if (s2 < 'A' || s2 > 'Z') {
                    return py1.toLowerCase().compareTo(py2.toLowerCase());
                }
                return 1;
            }
            // For example, text starting with "b" against text starting with "1" gives -1, putting
            // the letter first.
            if (s2 < 'A' || s2 > 'Z') {

                return -1;
            }

            // Both start with letters, so the full lower-cased texts decide the order.
            return py1.toLowerCase().compareTo(py2.toLowerCase());
        }
    }
}
