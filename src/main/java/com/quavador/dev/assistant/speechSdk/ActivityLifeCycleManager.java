/*
 * Tracks the topmost activity and whether the app is in the foreground, using lifecycle callbacks
 * registered on the application. The current activity is held weakly: it is set on create and
 * resume and cleared when that same activity is destroyed. A started-minus-stopped count drives
 * GlobalInfo's background flag.
 */
package com.quavador.dev.assistant.speechSdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavador.dev.core.global.GlobalInfo;

import java.lang.ref.WeakReference;

/**
 * 跟踪当前（最上层）Activity 与应用前后台
 */
public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();
    /**
     * Weak so this holder does not keep a finished activity alive. getCurrentActivity can
     * therefore return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private int startedCount;
    private boolean registered;

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // Guards against repeated init calls registering the callbacks twice.
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        GlobalInfo.setAppBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero. When switching activities the new one starts before the old one stops,
        // so the count goes 1, 2, 1 and never reads as background in between.
        startedCount = Math.max(0, startedCount - 1);
        GlobalInfo.setAppBackground(startedCount == 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so finishing an older
        // activity keeps the top one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
