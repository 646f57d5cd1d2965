/*
 * Sets up the app process: Dagger injection, SDKs, routing, skins and crash reporting, plus a
 * foreground service, simulated-click resources, a process lifecycle observer and a WeChat
 * feature-flag fetch in the main process only. Activity lifecycle callbacks keep a
 * started-activity counter and weak references to the current and last paused activity, keep the
 * screen on while an activity is resumed, and on some resumes of MainActivity send the user back
 * toward navigation. A login listener handles forced logout by clearing account state and
 * restarting LaunchActivity. An RxBus subscription re-initialises the music SDK when the current
 * device ID changes.
 */
package com.selbelia.companionapp;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.quavador.companion.module.wechat.WechatAccessibilityReceiver;
import com.quavador.companion.module.wechat.accessibility.SimulatedClickApi;
import com.quavador.companion.module.wechat.accessibility.SimulatedClickResManager;
import com.quavador.companion.module.wechat.accessibility.VirtualClickClient;
import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companion.module.wechat.utils.ProcessUtils;
import com.quavador.companionapp.keeplive.BaseLifecycleCallback;
import com.quavador.companionapp.keeplive.onePixel.OnePixelManager;
import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.module.pay.MiguMusicRenew.MiguMusicManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.wechat.WechatEnable;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.NeedLoginListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.di.DaggerAppComponent;
import com.tencent.bugly.crashreport.CrashReport;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;

import skin.support.SkinCompatManager;

/**
 * Description: Application
 */
public class AppApplication extends DaggerApplication implements LifecycleObserver {
    private static final String TAG = "AppApplication";
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppApplication instance;
    /**
     * Filled in by the Dagger injector during super.onCreate(), which is why onCreate only uses it
     * after that call.
     */
    @Inject
    Retrofit retrofit;
    /**
     * Holds the one pending repeat-login check; a new check cancels it first.
     */
    private Call mCall;
    /**
     * Created in onCreate on the thread that runs it, so posted work such as the forced logout
     * runs on that same thread.
     */
    private Handler mHandler;
    private CopyOnWriteArrayList<OnActivityResumedListener> onActivityResumedListenerList;
    /**
     * Static count of activities that are started but not yet stopped; isAppAlive, isAppForeground
     * and isAppBackground all read it.
     */
    private static int activityCounter;    //用于记录活动的数量
    /**
     * Weak references so the Application never keeps a finished activity alive; get() may return
     * null once it is collected.
     */
    public WeakReference<Activity> mCurrentActivity; // currently activity
    public WeakReference<Activity> mPausedActivity; // currently paused activity
    private WeakReference<LaunchActivity> launchActivityWr;
    /**
     * Set by setActivityCounter only on the 1 to 0 step and cleared on any step that is neither 1
     * to 0 nor 0 to 1.
     */
    private boolean quitToBackground = false;
    /**
     * Set only on the 0 to 1 step, so it is true during the resume that brings the app back from
     * the background.
     */
    private boolean backToForeground = false;
    private Disposable mSubscribe;
    /**
     * Last device ID the music SDK was set up for; an event whose ID matches it is skipped.
     */
    private String mDeviceId;

    public WeakReference<LaunchActivity> getLaunchActivityWr() {
        return launchActivityWr;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Work that must happen once per device, such as the foreground service and the process
        // observer, runs only in the main process, not in any other process of the app.
        if (ProcessUtils.isMainProcess(this)) {
            AILog.e(TAG, "isMainProcess true");
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Uses the injected retrofit, so it must stay after super.onCreate(), where injection
            // happens.
            SimulatedClickResManager.init(this, retrofit.create(SimulatedClickApi.class));
            startForegroundService();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        if (!CommonUtil.isDebugVersion(this)) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }
        mHandler = new Handler();
        onActivityResumedListenerList = new CopyOnWriteArrayList<>();

        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(this);

        // The SDK is set up before the WeChat client, the login listener and the other parts below
        // that call AppSdk.get().
        AppSdk.init(this, "YOUR_ALIAS_KEY", "YOUR_PRODUCT_KEY");
        AppSdk.get().useDynamicAppId();
        CommonFeature.getInstance().initWxApi(this, Constant.WEIXIN_APP_ID);
        instance = this;
        // Registered during onCreate, so the callbacks see every activity the process creates.
        getRegisterActivityLifecycleCallbacks();
        handleLoginListener();
        initSkin();
        VirtualClickClient.init(this);
        BaseLifecycleCallback.getInstance().init(this);
        // 一像素保活
        OnePixelManager.getInstance().registerOnePixelReceiver(this);

        if (ProcessUtils.isMainProcess(this)) {
            // Asks the server which WeChat features are on and publishes them as LiveState values;
            // a null result leaves the current values unchanged, and a failure is only logged.
            AppSdk.get().getWechatApiClient().getWechatEnable(new com.quavador.companionapp.sdk.http.Callback<WechatEnable>() {
                @Override
                public void onSuccess(WechatEnable result) {
                    if (result == null) {
                        return;
                    }
                    LiveState.getWechatAppEnable().setValue(result.isMobileWechatEnable());
                    LiveState.getWechatClientEnable().setValue(result.isSpeakerWechatEnable());
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    AILog.e(TAG, "getWechatApiClient fail,errCode = " + errCode + " errMsg = " + errMsg);
                }
            });
        }

        // Called after AppSdk and the receivers it needs are set up; both reflection blocks catch
        // any Exception, so on platforms without these members startup goes on.
        closeAndroidPDialog();
        initSubscribe();
        // 注册广播
        registerBroadcastReceiver();
    }

    /**
     * Returns null when no activity has resumed yet or the last resumed one has been collected.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    private void startForegroundService() {
        Intent intent = new Intent(this, ForegroundService.class);
        // The intent is built with a new-task flag and handed to ContextCompat, which on older API
        // levels starts it as a plain service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startForegroundService(this, intent);
    }

    private void stopForegroundService() {
        Intent intent = new Intent(this, ForegroundService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(intent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Mirrors onCreate: the observer and the service exist only in the main process.
        if (ProcessUtils.isMainProcess(this)) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            stopForegroundService();
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }

    private void initSkin() {
        SkinCompatManager.withoutActivity(this).loadSkin();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before code in secondary dex files is loaded, so it runs
        // right after the base context is attached.
        MultiDex.install(this);
    }

    private void getRegisterActivityLifecycleCallbacks() {
        // 跟踪页面生命周期：前后台切换、当前页面、屏幕常亮
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated: " + activity.getLocalClassName());

                // Keeps a weak reference to the most recently created LaunchActivity for
                // getLaunchActivityWr callers.
                if (activity instanceof LaunchActivity) {
                    launchActivityWr = new WeakReference<>((LaunchActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setActivityCounter(activityCounter + 1);
                Log.d(TAG, "onActivityStarted :" + activity.getLocalClassName() + " ,activityCounter =" + activityCounter);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed : " + activity.getLocalClassName());
                // Resumed activities become current; paused ones are kept separately so the next
                // resume can compare the two.
                mCurrentActivity = new WeakReference<>(activity);

                // The list is copy-on-write, so listeners may register or unregister while this
                // loop runs without breaking the iteration.
                synchronized (this) {
                    for (OnActivityResumedListener listener : onActivityResumedListenerList) {
                        if (listener != null) {
                            listener.onActivityResumed(activity);
                        }
                    }
                }

                // The screen stays on only while an activity is resumed; onActivityPaused clears
                // the flag again.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d(TAG, "addFlags FLAG_KEEP_SCREEN_ON");

                // getLocalClassName drops the app package, so MainActivity in this package reads
                // as "activity.MainActivity" while activities from other packages keep their full
                // names, as in the comparisons below.
                String resumedActivityName = activity.getLocalClassName();
                if (mPausedActivity != null && mPausedActivity.get() != null) {
                    String pausedActivityName = mPausedActivity.get().getLocalClassName();
                    Log.d(TAG, "onActivityResumed: pausedActivityName = " + pausedActivityName + " ,resumedActivityName = " + resumedActivityName + " ,backToForeground = " + backToForeground);

                    // Example: with MainActivity showing, pressing Home pauses it and stops it
                    // (counter 1 to 0); coming back starts it (0 to 1, backToForeground true) and
                    // resumes it, so paused and resumed names are both "activity.MainActivity" and
                    // the navigation page check runs.
                    if (backToForeground) {
                        if (TextUtils.equals(pausedActivityName, resumedActivityName) && TextUtils.equals("activity.MainActivity", resumedActivityName)) {
                            Log.d(TAG, "onActivityResumed: 111" + "check back to navi page");
                            CommonUtil.checkBackToNaviPage();

                        } else if (TextUtils.equals("com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity", pausedActivityName) && TextUtils.equals("activity.MainActivity", resumedActivityName)) {
                            Log.d(TAG, "onActivityResumed: " + "back to navi page");
                            ARouter.getInstance().build("/map/Activity/CustomAmapRouteActivity").navigation();
                        }

                    } else if (!quitToBackground && TextUtils.equals("com.quavador.companion.module.wechat.WechatSettingsActivity", pausedActivityName) && TextUtils.equals("activity.MainActivity", resumedActivityName)) {
                        Log.d(TAG, "onActivityResumed: " + "222check back to navi page");
                        CommonUtil.checkBackToNaviPage();
                    }
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused: " + activity.getLocalClassName());
                mPausedActivity = new WeakReference<Activity>(activity);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d(TAG, "clearFlags FLAG_KEEP_SCREEN_ON");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The start/stop pair, not resume/pause, drives the counter, so a brief transition
                // between two activities keeps it above zero.
                setActivityCounter(activityCounter - 1);
                Log.d(TAG, "onActivityStopped :" + activity.getLocalClassName() + " ,activityCounter =" + activityCounter);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState: " + activity.getLocalClassName());

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
            }
        });
    }

    private void setActivityCounter(int counter) {
        Log.d(TAG, "setActivityCounter: activityCounter = " + activityCounter + " , counter = " + counter);
        // Example: 1 to 0 marks the move to the background, 0 to 1 the return, and any other step
        // such as 1 to 2 clears both flags, so each flag lasts only until the next counter change.
        if (activityCounter == 1 && counter == 0) {
            Log.w(TAG, "setActivityCounter: 退到后台");
            quitToBackground = true;

        } else if (activityCounter == 0 && counter == 1) {
            Log.w(TAG, "setActivityCounter: 返回前台");
            backToForeground = true;

        } else {
            Log.w(TAG, "setActivityCounter: 清除状态");
            quitToBackground = false;
            backToForeground = false;
        }
        activityCounter = counter;
    }

    private void handleLoginListener() {
        AppSdk.setNeedOnLoginListener(new NeedLoginListener() {
            @Override
            public void onNeedLogin(boolean kickDown) {
                Log.d(TAG, "onNeedLogin isKickDown = " + kickDown);
                // Posting to mHandler runs the logout on the thread that created the handler,
                // whichever thread reported the need to log in.
                mHandler.post(() -> {
                    // Guards against running the logout twice; the flag is set after
                    // LaunchActivity is started, so later calls return here.
                    if (GlobalInfo.isKickDown) {
                        AILog.e(TAG, "is already kickDown");
                        return;
                    }
                    // Clears the theme, token, preferences, device info and MQTT user topic before
                    // relaunching, so the login screen starts with no account state.
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    AccountManager.getInstance().clearToken();
                    SharedPrefs.clear(getApplicationContext());
                    GlobalInfo.clearAllDeviceInfo();
                    MqttManager.getInstance().unSubscribeUserTopic();
                    SharedPrefs.putValue(AppApplication.getInstance(), "userinfo", "");
                    AILog.d(TAG, "kickdown curActivity =" + getCurrentActivity());

                    Intent intent = new Intent(AppApplication.this, LaunchActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every activity of the current task, so
                    // LaunchActivity becomes the only one; kickDown is passed on so it can choose
                    // to show the offline tip.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("showOfflineTips", kickDown);
                    startActivity(intent);

                    GlobalInfo.isKickDown = true;
                });
            }


            @Override
            public void onCheckRepeatLoginViaRemToken(Callback callback) {
                Log.d(TAG, "onCheckRepeatLoginViaRemToken");

                // Only one check runs at a time; an earlier call that is still pending is
                // cancelled and replaced.
                if (mCall != null && !mCall.isCanceled()) {
                    mCall.cancel();
                    mCall = null;
                }
                mCall = AppSdk.get().getUserApiClient().checkRepeatLoginViaRemToken(AccountManager.getInstance().getRmemAuth(), new com.quavador.companionapp.sdk.http.Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.d(TAG, "checkRepeatLoginViaRemToken onSuccess");
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.d(TAG, "checkRepeatLoginViaRemToken onFailure errCode = " + errCode + " ,errMsg = " + errMsg);
                        if (callback != null) {
                            callback.onFailure(errCode, errMsg);
                        }
                        // The caller's callback is told of the failure first; only this one error
                        // code then forces a logout through onNeedLogin with kickDown true.
                        if (errCode == 103666) {
                            onNeedLogin(true);
                        }
                    }
                });
            }


        });
    }


    /**
     * Uses reflection on the current ActivityThread to set its mHiddenApiWarningShown field to
     * true, so the platform treats its hidden API warning as already shown.
     */
    private static void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These two fire for the whole process via ProcessLifecycleOwner, not per activity, and are
     * only observed in the main process.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onProcessResume() {
        LiveState.getBackgroundState().setBackground(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onProcessPause() {
        LiveState.getBackgroundState().setBackground(true);
    }

    /**
     * isAppAlive and isAppForeground both return true while at least one activity is started.
     */
    public static boolean isAppAlive() {
        return activityCounter > 0;
    }

    public static boolean isAppForeground() {
        return activityCounter > 0;
    }

    public static boolean isAppBackground() {
        return activityCounter <= 0;
    }

    public interface OnActivityResumedListener {
        void onActivityResumed(Activity activity);
    }

    public void registerOnActivityResumedListener(OnActivityResumedListener listener) {
        synchronized (this) {
            // Null and duplicate listeners are ignored, so each listener is called at most once
            // per resume.
            if (listener != null && !onActivityResumedListenerList.contains(listener)) {
                onActivityResumedListenerList.add(listener);
            }
        }
    }

    public void unRegisterOnActivityResumedListener(OnActivityResumedListener listener) {
        synchronized (this) {
            if (listener != null) {
                onActivityResumedListenerList.remove(listener);
            }
        }
    }

    private void initSubscribe() {
        Log.d(TAG, "initSubscribe: ");
        // Disposes an earlier subscription so calling this again never leaves two subscribers for
        // the same events.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }

        //设备切换成功后，更新下ID
        mSubscribe = RxBus.getDefault()
                .toObservableRxEvent()
                .subscribe((RxEvent event) -> {
                    int eventCode = event.event;
                    Log.d(TAG, "event = " + eventCode);
                    switch (eventCode) {
                        case 7910:
                            String userId = GlobalInfo.getCurrentDeviceId();
                            // Example: an event with ID "a" when mDeviceId is null sets it up and
                            // checks expiry; a second event with "a" is skipped, and an empty ID
                            // is always skipped.
                            if (!TextUtils.isEmpty(userId) && !TextUtils.equals(mDeviceId, userId)) {
                                mDeviceId = userId;
                                // Inside the lambda, this is the AppApplication, so the SDK gets
                                // the application context.
                                MiguMusicManager.getInstance().initMiguSdk(this);
                                MiguMusicManager.getInstance().checkMiguIsExpired();
                            }
                            break;

                        default:
                    }
                }, (Throwable throwable) -> {
                    Log.e(TAG, "rxSubscription throwable = " + throwable);
                });
    }

    private void registerBroadcastReceiver() {
        Log.d(TAG, "registerBroadcastReceiver: ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE");
        intentFilter.addAction("com.quavador.dui.pas.action.VIRTUAL_CLICK");
        // From API 33 the flag overload is used and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new WechatAccessibilityReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new WechatAccessibilityReceiver(), intentFilter);
        }
    }

}
