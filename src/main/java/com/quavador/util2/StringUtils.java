/*
 * Null-safe emptiness, blankness and trim checks; a null counts as both empty and blank.
 */
package com.quavador.util2;

/**
 * Null-safe text checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            // Character.isWhitespace does not count a no-break space, so text made only of those
            // is not blank.
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }
}
