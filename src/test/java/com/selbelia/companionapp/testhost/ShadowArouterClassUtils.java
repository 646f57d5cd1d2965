package com.selbelia.companionapp.testhost;

import android.content.Context;

import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route classes by opening the APK's dex files. Robolectric has no dex files,
 * so the host answers the same question from the class path, as a device would from its dex.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowArouterClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) {
        return ClassPathPackageScanner.classesIn(packageName);
    }
}
