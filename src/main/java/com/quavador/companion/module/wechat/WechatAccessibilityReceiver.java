package com.quavador.companion.module.wechat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.accessibility.VirtualClickClient;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.utils.PinyinUtils;
import com.quavador.companionapp.module.commonui.Utils.Md5Util;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.ArrayUtils;
import com.alibaba.fastjson.JSON;

import dagger.android.DaggerBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WechatAccessibilityReceiver extends DaggerBroadcastReceiver {

    private static final String TAG = "WechatReceiver";

    public static boolean getRecent = false;

    @Inject
    WechatRepository wechatRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        SuperAccessibilityService.printLogDebug(TAG, "onReceive: action = " + action);

        boolean isNeedBringBack = false;
        if ("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE".equals(action)) {
            String task = intent.getStringExtra("extra_skill_name");
            ArrayList<String> resource = intent.getStringArrayListExtra("extra_resource");
            if ("super_get_all_contacts".equals(task)) {
                if (!ArrayUtils.isEmpty(resource)) {
                    final int length = resource.size();
                    WechatFriend[] friends = new WechatFriend[length];
                    for (int i = 0; i < length; i++) {
                        String contact = resource.get(i);
                        friends[i] = new WechatFriend();
                        friends[i].setName(contact);
                        friends[i].setNamePinyin(PinyinUtils.getPingYin(contact));
                        friends[i].setNamePy(PinyinUtils.converterToFirstSpell(contact));
                        friends[i].setWechatId(Md5Util.md5Of(contact));
                    }
                    AILog.d(TAG, "contacts: size:" + resource.size() + " details:" + JSON.toJSONString(resource));
                    wechatRepository.setWechatFriends(true, friends);
                } else {
                    AILog.e(TAG, "get contact is empty");
                }
                if (getRecent) {
                    getRecent = false;
                    VirtualClickClient.get("com.tencent.mm", "微信").start(context, "super_get_recent_contacts");
                } else {
                    isNeedBringBack = true;
                }
            } else if ("super_get_recent_contacts".equals(task)) {
                AILog.d(TAG, "recents:" + JSON.toJSONString(resource));
                if (!ArrayUtils.isEmpty(resource)) {
                    AILog.d(TAG, "Get recent size: " + resource.size());
                    String[] names = new String[resource.size()];
                    for (int i = 0; i < names.length; i++) {
                        String name = resource.get(i);
                        names[i] = Md5Util.md5Of(name);
                    }
                    wechatRepository.setFriendsToWhite(true, names);
                } else {
                    AILog.e(TAG, "Get recent is empty");
                }

                isNeedBringBack = true;
            }

        } else if ("com.quavador.dui.pas.action.VIRTUAL_CLICK".equals(action)) {
            String actionIntent = intent.getStringExtra("extra_action_intent");
            if ("com.quavador.dui.pas.click_finish".equals(actionIntent)) {
                isNeedBringBack = true;
            }
        }

        SuperAccessibilityService.printLogDebug(TAG, "onReceive: bringback = " + isNeedBringBack);
        if (isNeedBringBack) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(task.id, 0);
                    SuperAccessibilityService.printLogDebug(TAG, "onReceive: moveTaskToFront");
                    break;
                }
            }
            Intent intent3 = AppSdk.get().getContext().getPackageManager().getLaunchIntentForPackage(AppSdk.get().getContext().getPackageName());
            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SuperAccessibilityService.printLogDebug(TAG, "onReceive: start LaunchIntentForPackage intent3 = " + intent3.toString());
            AppSdk.get().getContext().startActivity(intent3);
        }
    }

}
