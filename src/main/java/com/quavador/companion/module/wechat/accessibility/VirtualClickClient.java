package com.quavador.companion.module.wechat.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavador.companionapp.sdk.util.AILog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 模拟点击客户端：把某个应用（包名）的技能（如“发微信”）交给无障碍服务 SuperAccessibilityService 执行
 */
public class VirtualClickClient {
    private static final String TAG = "VirtualClickClient";
    public static final String ACTION_START = "com.quavador.dui.pas.action.vclick.START";
    public static final String EXTRA_PACKAGE = "extra_package";
    public static final String EXTRA_APP_NAME = "extra_app_name";
    public static final String EXTRA_SKILL_NAME = "extra_skill_name";
    public static final String EXTRA_ARGS = "extra_args";

    private static Context sContext;
    private static final Map<String, VirtualClickClient> sClients = new ConcurrentHashMap<>();

    private final String mPackageName;
    private final String mAppName;

    public interface AccessibilityEnableListener {
        void onAccessibilityOpenSuccess();

        void onAccessibilityOpenFail();
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static VirtualClickClient get(String packageName, String appName) {
        VirtualClickClient client = sClients.get(packageName);
        if (client == null) {
            client = new VirtualClickClient(packageName, appName);
            sClients.put(packageName, client);
        }
        return client;
    }

    private VirtualClickClient(String packageName, String appName) {
        mPackageName = packageName;
        mAppName = appName;
    }

    public void start(Context context, String skillName) {
        start(context, skillName, null);
    }

    /**
     * 请求无障碍服务执行技能，args 依次替换步骤中的 $args0、$args1 …
     */
    public void start(Context context, String skillName, String[] args) {
        AILog.d(TAG, "start: " + mPackageName + " skill = " + skillName);
        Intent intent = new Intent(ACTION_START);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PACKAGE, mPackageName);
        intent.putExtra(EXTRA_APP_NAME, mAppName);
        intent.putExtra(EXTRA_SKILL_NAME, skillName);
        intent.putExtra(EXTRA_ARGS, args);
        context.sendBroadcast(intent);
    }

    /**
     * 本应用的无障碍服务是否已开启
     */
    public boolean isAccessibilityEnabled() {
        Context context = sContext;
        if (context == null) {
            return false;
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName self = new ComponentName(context, SuperAccessibilityService.class);
        for (String name : enabled.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (self.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 每秒检查一次无障碍服务是否开启，开启后回调 onAccessibilityOpenSuccess；一分钟内未开启回调 onAccessibilityOpenFail
     */
    public Disposable checkAccessibilityEnableContinuous(final AccessibilityEnableListener listener) {
        final long maxTimes = 60;
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(maxTimes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (isAccessibilityEnabled()) {
                        listener.onAccessibilityOpenSuccess();
                    } else if (tick == maxTimes - 1) {
                        listener.onAccessibilityOpenFail();
                    }
                });
    }
}
