package com.quavador.companionapp.module.device.voicemessage.util;

import android.content.Context;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;

/**
 * Checks a vehicle identification number: 17 letters and digits without I, O and Q, whose ninth
 * character is the check digit of the weighted sum of the others (ISO 3779 / GB 16735).
 */
public class VinUtil {
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * Returns false and, when context is non-null, shows a toast for an invalid VIN.
     */
    public static boolean isValidVin(Context context, String vin) {
        boolean valid = isValidVin(vin);
        if (!valid && context != null) {
            CusomToast.show(context, context.getString(R.string.device_vin_invalid));
        }
        return valid;
    }

    private static boolean isValidVin(String vin) {
        if (vin == null || vin.length() != 17) {
            return false;
        }
        String upper = vin.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int value = transliterate(upper.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * WEIGHTS[i];
        }
        int check = sum % 11;
        char expected = check == 10 ? 'X' : (char) ('0' + check);
        return upper.charAt(8) == expected;
    }

    private static int transliterate(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        switch (c) {
            case 'A': case 'J': return 1;
            case 'B': case 'K': case 'S': return 2;
            case 'C': case 'L': case 'T': return 3;
            case 'D': case 'M': case 'U': return 4;
            case 'E': case 'N': case 'V': return 5;
            case 'F': case 'W': return 6;
            case 'G': case 'P': case 'X': return 7;
            case 'H': case 'Y': return 8;
            case 'R': case 'Z': return 9;
            default: return -1;
        }
    }
}
