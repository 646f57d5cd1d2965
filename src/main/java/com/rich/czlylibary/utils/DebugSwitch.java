/*
 * Holds a single static on/off flag that setEnabled overwrites.
 */
package com.rich.czlylibary.utils;

public class DebugSwitch {
    private static boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}
