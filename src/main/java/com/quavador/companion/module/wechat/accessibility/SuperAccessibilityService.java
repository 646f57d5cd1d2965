package com.quavador.companion.module.wechat.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quavador.companion.module.wechat.accessibility.model.AAction;
import com.quavador.companion.module.wechat.accessibility.special.ISpecialClick;
import com.quavador.companion.module.wechat.accessibility.special.SpecialClickFactory;
import com.quavador.companion.module.wechat.utils.SimsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模拟点击的无障碍服务：接收 VirtualClickClient 的技能请求，从 SimulatedClickResManager 取出该应用当前版本的
 * 点击步骤，打开目标应用，目标应用到前台后逐步执行；collect 收集到的文字以 CONTACTS_RESOURCE 广播，
 * 结束时广播 com.quavador.dui.pas.action.VIRTUAL_CLICK
 */
public class SuperAccessibilityService extends AccessibilityService {
    private static final String TAG = "SuperAccessibilityService";
    private static final boolean DEBUG = true;
    public static final String ACTION_VIRTUAL_CLICK = "com.quavador.dui.pas.action.VIRTUAL_CLICK";
    public static final String ACTION_CONTACTS_RESOURCE = "com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE";
    public static final String EXTRA_ACTION_INTENT = "extra_action_intent";
    public static final String CLICK_FINISH = "com.quavador.dui.pas.click_finish";

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final SpecialClickFactory mSpecialClickFactory = new SpecialClickFactory();
    private final Gson mGson = new Gson();

    private String mPendingPackage;
    private String mPendingSkill;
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
            SimulatedClickResManager manager = SimulatedClickResManager.get();
            String steps = manager == null ? null : manager.queryCommand(pkg, skill, args);
            Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
            if (TextUtils.isEmpty(steps) || launch == null) {
                printLogDebug(TAG, "no click resource or no launcher for " + pkg + " " + skill);
                finishClick(skill, false);
                return;
            }
            mPendingPackage = pkg;
            mPendingSkill = skill;
            mPendingSteps = steps;
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        printLogDebug(TAG, "onCreate");
        registerReceiver(mStartReceiver, new IntentFilter(VirtualClickClient.ACTION_START));
    }

    /**
     * 目标应用到前台后开始执行等待中的步骤
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (mPendingPackage == null || event.getPackageName() == null
                || !mPendingPackage.contentEquals(event.getPackageName())) {
            return;
        }
        final String pkg = mPendingPackage;
        final String skill = mPendingSkill;
        final String steps = mPendingSteps;
        mPendingPackage = null;
        mPendingSkill = null;
        mPendingSteps = null;
        printLogDebug(TAG, "target app in front, steps: " + steps);
        mExecutor.execute(() -> runSteps(pkg, skill, steps));
    }

    private void runSteps(String pkg, String skill, String json) {
        List<AAction> actions = mGson.fromJson(json, new TypeToken<List<AAction>>() {
        }.getType());
        ArrayList<String> collected = new ArrayList<>();
        boolean ok = true;
        for (AAction action : actions) {
            if (action.getDelay() > 0) {
                try {
                    Thread.sleep(action.getDelay());
                } catch (InterruptedException e) {
                    ok = false;
                    break;
                }
            }
            if ("collect".equals(action.getAction())) {
                collect(pkg, action, collected);
            } else if (!perform(pkg, action)) {
                printLogDebug(TAG, "step failed: " + mGson.toJson(action));
                ok = false;
                break;
            }
        }
        if (!collected.isEmpty()) {
            Intent intent = new Intent(ACTION_CONTACTS_RESOURCE);
            intent.setPackage(getPackageName());
            intent.putExtra("extra_skill_name", skill);
            intent.putStringArrayListExtra("extra_resource", collected);
            sendBroadcast(intent);
        }
        finishClick(skill, ok);
    }

    /**
     * 动作的目标控件：带 special_type 的交给该应用的 ISpecialClick，否则按 widgetPath，再按 widgetID
     */
    private List<AccessibilityNodeInfo> findNodes(String pkg, AAction action) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return null;
        }
        if (!TextUtils.isEmpty(action.getSpecial_type())) {
            ISpecialClick specialClick = mSpecialClickFactory.getInstance(pkg);
            return specialClick == null ? null : specialClick.getNodeInfoList(root, action);
        }
        if (!TextUtils.isEmpty(action.getWidgetPath())) {
            return SimsUtils.findAccessibilityNodeListInfoByPath(root, action.getWidgetPath());
        }
        if (!TextUtils.isEmpty(action.getWidgetID())) {
            return root.findAccessibilityNodeInfosByViewId(action.getWidgetID());
        }
        return null;
    }

    /**
     * 收集目标控件下每个子控件的文字（各一次）
     */
    private void collect(String pkg, AAction action, List<String> into) {
        List<AccessibilityNodeInfo> nodes = findNodes(pkg, action);
        if (SimsUtils.isEmpty(nodes)) {
            return;
        }
        for (AccessibilityNodeInfo node : nodes) {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                CharSequence text = child == null ? null : child.getText();
                if (!TextUtils.isEmpty(text) && !into.contains(text.toString())) {
                    into.add(text.toString());
                }
            }
        }
    }

    private boolean perform(String pkg, AAction action) {
        if ("back".equals(action.getAction())) {
            return performGlobalAction(GLOBAL_ACTION_BACK);
        }
        List<AccessibilityNodeInfo> nodes = findNodes(pkg, action);
        if (SimsUtils.isEmpty(nodes)) {
            return false;
        }
        AccessibilityNodeInfo node = nodes.get(0);
        if ("input".equals(action.getAction())) {
            Bundle args = new Bundle();
            args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, action.getWidgetText());
            return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
        }
        if ("scroll".equals(action.getAction())) {
            return node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private void finishClick(String skill, boolean ok) {
        Intent intent = new Intent(ACTION_VIRTUAL_CLICK);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_ACTION_INTENT, CLICK_FINISH);
        intent.putExtra("extra_skill_name", skill);
        intent.putExtra("result", ok);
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
        mExecutor.shutdownNow();
        super.onDestroy();
    }
}
