package com.quavador.dev.assistant.service.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quavador.dev.assistant.service.accessibility.model.AStep;
import com.quavador.dev.core.common.ALog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 无障碍服务：收到 VirtualClickClient.ACTION_START 后，按点击脚本（SimulatedClickResManager）
 * 在目标应用里逐步执行；collect 步骤收集的文字以 CONTACTS_RESOURCE 广播，结束后广播 VIRTUAL_CLICK（click_finish）
 */
public class SuperAccessibilityService extends AccessibilityService {
    private static final String TAG = "SuperAccessibilityService";
    public static final String ACTION_VIRTUAL_CLICK = "com.quavador.dui.pas.action.VIRTUAL_CLICK";
    public static final String ACTION_CONTACTS_RESOURCE = "com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE";
    private static volatile boolean debug = true;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String pkg = intent.getStringExtra("package");
            final String skill = intent.getStringExtra("skill");
            final String[] args = intent.getStringArrayExtra("args");
            executor.execute(() -> runSkill(pkg, skill, args));
        }
    };

    public static void printLogDebug(String tag, String msg) {
        if (debug) {
            ALog.d(tag, msg);
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        registerReceiver(startReceiver, new IntentFilter(VirtualClickClient.ACTION_START));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(startReceiver);
        executor.shutdownNow();
        super.onDestroy();
    }

    private void runSkill(String pkg, String skill, String[] args) {
        SimulatedClickResManager manager = SimulatedClickResManager.get();
        String json = manager == null ? null : manager.queryCommand(pkg, skill, args);
        printLogDebug(TAG, "runSkill " + pkg + "/" + skill + ": " + json);
        boolean ok = !TextUtils.isEmpty(json);
        ArrayList<String> collected = new ArrayList<>();
        if (ok) {
            List<AStep> steps = new Gson().fromJson(json, new TypeToken<List<AStep>>() {
            }.getType());
            for (AStep step : steps) {
                if (step.getDelay() > 0) {
                    SystemClock.sleep(step.getDelay());
                }
                if ("collect".equals(step.getAction())) {
                    collect(step, collected);
                } else if (!perform(step)) {
                    ok = false;
                    break;
                }
            }
        }
        if (!collected.isEmpty()) {
            sendBroadcast(new Intent(ACTION_CONTACTS_RESOURCE).setPackage(getPackageName())
                    .putExtra("extra_skill_name", skill).putStringArrayListExtra("extra_resource", collected));
        }
        sendBroadcast(new Intent(ACTION_VIRTUAL_CLICK).setPackage(getPackageName())
                .putExtra("extra_action_intent", "com.quavador.dui.pas.click_finish")
                .putExtra("extra_skill_name", skill).putExtra("result", ok));
    }

    /** Texts of the nodes at the step's path, each once. */
    private void collect(AStep step, List<String> into) {
        List<AccessibilityNodeInfo> nodes = SimsUtils.findAccessibilityNodeListInfoByPath(getRootInActiveWindow(), step.getPath());
        if (nodes == null) {
            return;
        }
        for (AccessibilityNodeInfo node : nodes) {
            CharSequence text = node.getText();
            if (!TextUtils.isEmpty(text) && !into.contains(text.toString())) {
                into.add(text.toString());
            }
        }
    }

    private boolean perform(AStep step) {
        String action = step.getAction();
        if ("back".equals(action)) {
            return performGlobalAction(GLOBAL_ACTION_BACK);
        }
        if ("wait".equals(action)) {
            return true;
        }
        AccessibilityNodeInfo node = SimsUtils.findAccessibilityNodeInfoByPath(getRootInActiveWindow(), step.getPath());
        if (node == null) {
            printLogDebug(TAG, "node not found: " + step.getPath());
            return false;
        }
        if ("input".equals(action)) {
            Bundle args = new Bundle();
            args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, step.getText());
            return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
        }
        if ("scroll".equals(action)) {
            return node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
