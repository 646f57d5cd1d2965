package com.quavador.dev.assistant.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessage;
import com.quavador.dev.assistant.repo.source.local.WechatFriend;
import com.quavador.dev.assistant.repo.source.local.WechatListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信好友仓库：好友列表与白名单，保存在 SharedPreferences（sync 为 true 时同步写入）
 */
public class WechatRepository {
    private static final String PREFS = "wechat_friends";
    private static final String KEY = "friends";
    private static final String MESSAGES = "messages";
    private static final WechatRepository INSTANCE = new WechatRepository();

    private Context context;
    private List<WechatFriend> friends;

    public static WechatRepository getInstance() {
        return INSTANCE;
    }

    /** 用新同步到的好友替换列表；已有好友（同 id）保留名单类型 */
    public synchronized void setWechatFriends(boolean sync, Context context, WechatFriend... newFriends) {
        this.context = context.getApplicationContext();
        Map<String, Integer> types = new HashMap<>();
        for (WechatFriend old : load()) {
            types.put(old.getWechatId(), old.getListType());
        }
        List<WechatFriend> list = new ArrayList<>(Arrays.asList(newFriends));
        for (WechatFriend friend : list) {
            Integer type = types.get(friend.getWechatId());
            if (type != null) {
                friend.setListType(type);
            }
        }
        friends = list;
        save(sync);
    }

    /** 把这些 id 的好友加入白名单 */
    public synchronized void setFriendsToWhite(boolean sync, String... ids) {
        List<String> idList = Arrays.asList(ids);
        for (WechatFriend friend : load()) {
            if (idList.contains(friend.getWechatId())) {
                friend.setListType(WechatListType.WHITE);
            }
        }
        save(sync);
    }

    public synchronized List<WechatFriend> getWechatFriends() {
        return new ArrayList<>(load());
    }

    /** 该好友（或群）名的名单类型；名单中没有时为 UNDEFINE */
    public synchronized int getGroupListTypeSync(String groupName) {
        for (WechatFriend friend : load()) {
            if (TextUtils.equals(friend.getName(), groupName)) {
                return friend.getListType();
            }
        }
        return WechatListType.UNDEFINE;
    }

    /** 保存一条消息（同步写入）；未编号的消息取下一个编号 */
    public synchronized void insertMessageSync(WechatMessage msg) {
        if (context == null) {
            return;
        }
        List<WechatMessage> messages = new ArrayList<>();
        String json = prefs().getString(MESSAGES, null);
        if (json != null) {
            messages = new Gson().fromJson(json, new TypeToken<List<WechatMessage>>() {
            }.getType());
        }
        if (msg.getMsgId() == 0) {
            msg.setMsgId(messages.isEmpty() ? 1 : messages.get(messages.size() - 1).getMsgId() + 1);
        }
        messages.add(msg);
        prefs().edit().putString(MESSAGES, new Gson().toJson(messages)).commit();
    }

    private List<WechatFriend> load() {
        if (friends == null) {
            friends = new ArrayList<>();
            if (context != null) {
                String json = prefs().getString(KEY, null);
                if (json != null) {
                    friends = new Gson().fromJson(json, new TypeToken<List<WechatFriend>>() {
                    }.getType());
                }
            }
        }
        return friends;
    }

    private void save(boolean sync) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit().putString(KEY, new Gson().toJson(friends));
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
