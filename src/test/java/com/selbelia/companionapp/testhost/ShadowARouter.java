/*
 * A Robolectric shadow that replaces ARouter.init: it resets static fields on ARouter, _ARouter
 * and InterceptorServiceImpl by reflection, clears Warehouse, and then reaches the unshadowed init
 * through a reflector interface. Each step looks its class up by name, so a renamed class, field
 * or method fails at init rather than at compile time.
 */
package com.selbelia.companionapp.testhost;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * ARouter keeps its state in statics, while Robolectric makes a new Application for each test in one class
 * loader. This forgets the last test's state, then runs the real init.
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {
    @Implementation
    protected static void init(Application application) {
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            // Nulling the interceptor service and clearing its init flag lets the coming init set
            // it up again for this Application.
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
            setStatic("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
            // Warehouse.clear is static, so it is invoked with a null target; setAccessible is
            // needed because it is looked up with getDeclaredMethod.
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any missing class, field or method stops the test at startup rather than letting it
            // run on the previous test's routes.
            throw new IllegalStateException(e);
        }
        // The @Direct reflector call runs ARouter's own init and skips this shadow; calling
        // ARouter.init here would re-enter this method.
        reflector(ARouterReflector.class).init(application);
    }

    /**
     * Uses getDeclaredField, so only a field declared on that exact class is found, not an
     * inherited one; the target is null because each field is static.
     */
    private static void setStatic(String cls, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
