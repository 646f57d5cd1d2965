/*
 * Classifies a duplex-type string by exact, case-sensitive comparison. A null or any other text
 * counts as neither mode.
 */
package com.quavador.common;

import android.text.TextUtils;

public class DuplexModes {
    public static boolean isFullDuplex(String duplexType) {
        return TextUtils.equals(duplexType,"FULL_DUPLEX");
    }

    public static boolean isHalfDuplex(String duplexType) {
        return TextUtils.equals(duplexType,"HALF_DUPLEX");
    }
}
