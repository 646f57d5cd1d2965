/*
 * Gives one shared way to make reflected members accessible, choosing the implementation once when
 * the class loads.
 */
package com.quavador.reflect;

import com.quavador.runtime.RuntimeVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleHelper {

    // Implementation is chosen by the runtime's major version
    public static final AccessibleHelper instance =
            (RuntimeVersion.major < 9 ? new LegacyAccessibleHelper() : new ModernAccessibleHelper());

    public static AccessibleHelper getInstance()
    {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
