/*
 * Singleton lifecycle listener that keeps AppManager's stack in step with activities. Each created
 * activity is pushed and each destroyed one removed, with a debug log for both. init must be
 * called with the Application before anything is tracked, and calling it again moves the
 * registration to the new Application. The other callbacks do nothing.
 */
package com.quavador.companionapp.keeplive;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 跟踪 Activity 的创建与销毁，维护 AppManager 的 Activity 栈
 */
public class BaseLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "BaseLifecycleCallback";
    private static volatile BaseLifecycleCallback sInstance;
    private Application mApplication;

    public static BaseLifecycleCallback getInstance() {
        if (sInstance == null) {
            synchronized (BaseLifecycleCallback.class) {
                if (sInstance == null) {
                    sInstance = new BaseLifecycleCallback();
                }
            }
        }
        return sInstance;
    }

    private BaseLifecycleCallback() {
    }

    public void init(Application application) {
        // Unregistering from the previous Application first keeps repeated init calls from
        // registering this listener twice and adding each activity twice.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated: " + activity.getClass().getSimpleName());
        // Added on create, not on resume, so currentActivity gives the newest created activity
        // even when another one is in front.
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
        AppManager.getAppManager().removeActivity(activity);
    }
}
