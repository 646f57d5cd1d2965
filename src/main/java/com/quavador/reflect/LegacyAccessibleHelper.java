/*
 * Makes a reflected member accessible by calling setAccessible(true) directly.
 */
package com.quavador.reflect;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessibleHelper extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
