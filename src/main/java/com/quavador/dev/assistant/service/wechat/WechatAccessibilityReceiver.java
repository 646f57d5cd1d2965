/*
 * Handles broadcasts that carry results of virtual-click skills run against WeChat. The full
 * contact list is saved as friends, recent contacts are marked as whitelisted, and when a sequence
 * ends the app's own task is moved to the front. Contacts are keyed by the MD5 of their display
 * name, so recent names hashed the same way line up with saved friends. The static getRecent flag
 * chains the two skills: when it is set, a finished contact fetch starts the recent-contacts fetch
 * instead of returning to the app.
 */
package com.quavador.dev.assistant.service.wechat;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavador.dev.assistant.repo.WechatRepository;
import com.quavador.dev.assistant.repo.source.local.WechatFriend;
import com.quavador.dev.assistant.service.accessibility.SuperAccessibilityService;
import com.quavador.dev.assistant.service.accessibility.VirtualClickClient;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.ArrayUtils;
import com.quavador.dev.core.common.Md5Util;
import com.quavador.dev.core.common.PinyinUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收虚拟点击获取的微信联系人结果，保存好友并将本应用切回前台。
 */

public class WechatAccessibilityReceiver extends BroadcastReceiver {
    private static final String TAG = "WechatReceiver";

    /**
     * Cleared as soon as it is read, so setting it once causes one recent-contacts run.
     */
    public static boolean getRecent;

    WechatRepository wechatRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SuperAccessibilityService.printLogDebug(TAG, "onReceive: action = " + action);
        wechatRepository = WechatRepository.getInstance();
        // Set only by paths that end a click sequence. Other actions and skill names leave it
        // false, so no task is moved.
        boolean bringback = false;
        if ("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE".equals(action)) {
            String skillName = intent.getStringExtra("extra_skill_name"); // 技能名
            ArrayList<String> result = intent.getStringArrayListExtra("extra_resource");// 操作结果
            SuperAccessibilityService.printLogDebug(TAG, "onReceive: skillName = " + skillName);
            if ("super_get_all_contacts".equals(skillName)) {
                if (!ArrayUtils.isEmpty(result)) {
                    // Each name becomes a friend with full pinyin, first-letter initials and an
                    // MD5-of-name id. Equal names therefore give equal ids.
                    WechatFriend[] friends = new WechatFriend[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        String name = result.get(i);
                        WechatFriend friend = new WechatFriend();
                        friend.setName(name);
                        friend.setNamePinyin(PinyinUtils.getPingYin(name));
                        friend.setNamePy(PinyinUtils.converterToFirstSpell(name));
                        friend.setWechatId(Md5Util.md5Of(name));
                        friends[i] = friend;
                    }
                    ALog.d(TAG, "contacts: size:" + result.size() + " details:" + JSON.toJSONString(result));
                    wechatRepository.setWechatFriends(true, context, friends);
                } else {
                    ALog.e(TAG, "get contact is empty");
                }
                // With getRecent set, the app is not brought back yet, so the next skill can drive
                // WeChat. The bring-back then waits for that skill's result.
                if (getRecent) {
                    getRecent = false;
                    VirtualClickClient client = VirtualClickClient.get("com.tencent.mm", "微信");
                    client.start(context, "super_get_recent_contacts");
                } else {
                    bringback = true;
                }
            } else if ("super_get_recent_contacts".equals(skillName)) {
                ALog.d(TAG, "recents:" + JSON.toJSONString(result));
                if (!ArrayUtils.isEmpty(result)) {
                    ALog.d(TAG, "Get recent size: " + result.size());
                    // Hashes each recent name with the same function used for friend ids, so the
                    // repository can match them.
                    String[] ids = new String[result.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = Md5Util.md5Of(result.get(i));
                    }
                    wechatRepository.setFriendsToWhite(true, ids);
                } else {
                    ALog.e(TAG, "Get recent is empty");
                }
                // A recent-contacts result ends the sequence whether it is empty or not.
                bringback = true;
            }
        } else if ("com.quavador.dui.pas.action.VIRTUAL_CLICK".equals(action)) {
            String extraIntent = intent.getStringExtra("extra_action_intent"); // 数据来源intent
            // A finished click from any skill also brings the app back.
            if ("com.quavador.dui.pas.click_finish".equals(extraIntent)) {
                bringback = true;
            }
        }

        SuperAccessibilityService.printLogDebug(TAG, "onReceive: bringback = " + bringback);
        if (bringback) {
            // 将本应用切回前台
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 100 running tasks and moves the first one whose top activity belongs to
            // this package to the front. If none matches, nothing moves.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo aTaskList : taskList) {
                if (aTaskList.topActivity.getPackageName().equals(context.getPackageName())) {
                    am.moveTaskToFront(aTaskList.id, 0);
                    SuperAccessibilityService.printLogDebug(TAG, "onReceive: moveTaskToFront");
                    break;
                }
            }
            // Logs the first entry as the top task, and is skipped when the list is empty.
            if (!taskList.isEmpty()) {
                SuperAccessibilityService.printLogDebug(TAG, "lastActivity Fornt:" + taskList.get(0).topActivity.getClassName());
            }
        }
    }
}
