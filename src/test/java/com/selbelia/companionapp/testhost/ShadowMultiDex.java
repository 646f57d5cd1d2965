package com.selbelia.companionapp.testhost;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** MultiDex.install is a no-op on the JVM: every class is on the class path already. */
@Implements(value = MultiDex.class, isInAndroidSdk = false)
public class ShadowMultiDex {
    @Implementation
    protected static void install(Context context) {}
}
