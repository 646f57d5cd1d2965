package com.quavador.companion.module.wechat.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

/**
 * 模拟点击的无障碍服务：接收 VirtualClickClient 的技能请求，从 SimulatedClickResManager 取出该应用当前版本的
 * 点击步骤，打开目标应用后交给步骤执行，结束时广播 com.quavador.dui.pas.action.VIRTUAL_CLICK
 */
public class SuperAccessibilityService extends AccessibilityService {
    private static final String TAG = "SuperAccessibilityService";
    private static final boolean DEBUG = true;
    public static final String ACTION_VIRTUAL_CLICK = "com.quavador.dui.pas.action.VIRTUAL_CLICK";
    public static final String EXTRA_ACTION_INTENT = "extra_action_intent";
    public static final String CLICK_FINISH = "com.quavador.dui.pas.click_finish";

    private String mPendingPackage;
    private String mPendingSteps;

    public static void printLogDebug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    private final BroadcastReceiver mStartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra(VirtualClickClient.EXTRA_PACKAGE);
            String skill = intent.getStringExtra(VirtualClickClient.EXTRA_SKILL_NAME);
            String[] args = intent.getStringArrayExtra(VirtualClickClient.EXTRA_ARGS);
            printLogDebug(TAG, "start skill: " + pkg + " " + skill);
            String steps = SimulatedClickResManager.get().queryCommand(pkg, skill, args);
            if (TextUtils.isEmpty(steps)) {
                printLogDebug(TAG, "no click resource for " + pkg + " " + skill);
                finishClick();
                return;
            }
            mPendingPackage = pkg;
            mPendingSteps = steps;
            Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch == null) {
                finishClick();
                return;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    };

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        printLogDebug(TAG, "onServiceConnected");
        registerReceiver(mStartReceiver, new IntentFilter(VirtualClickClient.ACTION_START));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (mPendingPackage == null || event.getPackageName() == null
                || !mPendingPackage.contentEquals(event.getPackageName())) {
            return;
        }
        printLogDebug(TAG, "target app in front, steps: " + mPendingSteps);
        mPendingPackage = null;
        mPendingSteps = null;
        finishClick();
    }

    private void finishClick() {
        Intent intent = new Intent(ACTION_VIRTUAL_CLICK);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_ACTION_INTENT, CLICK_FINISH);
        sendBroadcast(intent);
    }

    @Override
    public void onInterrupt() {
        printLogDebug(TAG, "onInterrupt");
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mStartReceiver);
        } catch (IllegalArgumentException e) {
            printLogDebug(TAG, "receiver not registered");
        }
        super.onDestroy();
    }
}
