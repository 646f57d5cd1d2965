/*
 * Process-wide singleton holding live activities in creation order, fed by BaseLifecycleCallback.
 * currentActivity returns the most recently added activity still in the stack.
 */
package com.quavador.companionapp.keeplive;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理，由 BaseLifecycleCallback 维护
 */
public class AppManager {
    private static volatile AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getAppManager() {
        // sInstance is volatile, so with this double check another thread never sees a partly
        // built instance.
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    private AppManager() {
    }

    /**
     * All stack methods are synchronized, so callbacks and readers on different threads see a
     * consistent stack.
     */
    public synchronized void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 当前（最后创建的）Activity，栈为空时为 null
     */
    public synchronized Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }
}
