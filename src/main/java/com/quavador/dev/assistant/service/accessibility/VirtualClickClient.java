package com.quavador.dev.assistant.service.accessibility;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 虚拟点击：请无障碍服务在某个应用里执行一个点击技能（如 super_get_all_contacts）
 */
public class VirtualClickClient {
    private static final String TAG = "VirtualClickClient";
    /** 无障碍服务收到后按技能的点击脚本执行（extra：package、skill、args） */
    public static final String ACTION_START = "com.quavador.dui.pas.action.vclick.START";
    private static final String SERVICE_NAME = "com.quavador.dev.assistant.service.accessibility.SuperAccessibilityService";
    /** 最多等待用户打开无障碍 60 秒 */
    private static final int CHECK_SECONDS = 60;

    private static Context sContext;

    private final String packageName;
    private final String appName;

    public interface AccessibilityEnableListener {
        void onAccessibilityOpenSuccess();

        void onAccessibilityOpenFail();
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static VirtualClickClient get(String packageName, String appName) {
        return new VirtualClickClient(packageName, appName);
    }

    private VirtualClickClient(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    /** 本应用的无障碍服务是否已打开 */
    public boolean isAccessibilityEnabled() {
        if (sContext == null) {
            return false;
        }
        String enabled = Settings.Secure.getString(sContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(enabled) && enabled.contains(sContext.getPackageName() + "/" + SERVICE_NAME);
    }

    /** 打开目标应用并请无障碍服务执行 skill */
    public void start(Context context, String skill) {
        start(context, skill, null);
    }

    /** 同上；args 依次替换点击脚本步骤中的 $args0、$args1 … */
    public void start(Context context, String skill, String[] args) {
        ALog.d(TAG, "start " + appName + " skill: " + skill);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            ALog.e(TAG, appName + " is not installed");
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        context.sendBroadcast(new Intent(ACTION_START).setPackage(context.getPackageName())
                .putExtra("package", packageName).putExtra("skill", skill).putExtra("args", args));
    }

    /** 每秒检查一次无障碍是否打开：打开时回调成功，60 秒仍未打开回调失败 */
    public Disposable checkAccessibilityEnableContinuous(final AccessibilityEnableListener listener) {
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(CHECK_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (isAccessibilityEnabled()) {
                        listener.onAccessibilityOpenSuccess();
                    } else if (tick == CHECK_SECONDS - 1) {
                        listener.onAccessibilityOpenFail();
                    }
                });
    }
}
