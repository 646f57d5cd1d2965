/*
 * Answers WeChat commands that arrive over MQTT. A name lookup against locally stored friends
 * fills up to seven candidate names, and a select fixes the recipient. The message content is then
 * collected, and a confirm runs an accessibility click script to send it. Every reply starts from
 * result(), which echoes the request, and goes out through publish() to the requester's device id.
 * The candidate list, the chosen recipient and two counters are shared across synchronized
 * handlers and reset on cancel or dialog end.
 */
package com.quavador.dev.assistant.service.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.repo.WechatRepository;
import com.quavador.dev.assistant.repo.source.local.WechatFriend;
import com.quavador.dev.assistant.service.accessibility.VirtualClickClient;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.PinyinUtils;
import com.quavador.dev.core.constant.PhoneConstant;
import com.quavador.dev.speech.sdk.entity.wechat.WechatBean;
import com.quavador.dev.speech.sdk.entity.wechat.WechatResultBean;
import com.quavador.dev.speech.sdk.mqtt.MqttBusiness;
import com.quavador.dev.speech.sdk.mqtt.wechat.WechatMqttListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备端微信指令：MqttBusiness 分发来的 app_cloud_wechat_msg 在这里应答，结果发回请求里 deviceid 指定的主题。
 * 好友来自本端 WechatRepository（无障碍同步的微信通讯录），按名字或全拼查找；发送由无障碍点击脚本完成。
 */
public class WechatManager implements WechatMqttListener {
    private static final String TAG = "WechatManager";
    private static final WechatManager INSTANCE = new WechatManager();

    private Context mContext;
    /** 本轮候选名字，选择时用 */
    private final List<String> mCandidates = new ArrayList<>();
    /** 已选定的收信人，下一次 onGetContent 不再查找 */
    private String mSelectedUser;
    /**
     * Consecutive lookups with no match. It is reported in the reply and reset by a hit or by the
     * other actions.
     */
    private int mNoContactCount;
    /**
     * Consecutive empty-content requests. It is reset by a user lookup, confirm, cancel or dialog
     * end.
     */
    private int mInputEmptyCount;

    public static WechatManager getInstance() {
        return INSTANCE;
    }

    /** 设备启动时调用：注册到 MqttBusiness */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        MqttBusiness.getInstance().registerWechatListener(this);
    }

    @Override
    public void onGetApp(WechatBean bean) {
        publish(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success));
    }

    @Override
    public synchronized void onGetUser(WechatBean bean) {
        mInputEmptyCount = 0;
        // A new lookup drops the earlier recipient, so onGetContent searches again until a select
        // sets one.
        mSelectedUser = null;
        publish(bean, searchFriends(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success)));
    }

    @Override
    public synchronized void onSelectUser(WechatBean bean) {
        mNoContactCount = 0;
        int selectNum = bean.getSelectNum();
        // 1-based: with 3 candidates only 1 to 3 are valid. Any other value replies out of range
        // and keeps the earlier recipient.
        if (selectNum < 1 || selectNum > mCandidates.size()) {
            publish(bean, result(bean, PhoneConstant.PHONE_SELECT_CONTACT_OUT_OF_RANGE, R.string.wechat_contact_select_out_of_range));
            return;
        }
        // Fixes the recipient so that onGetContent and onSendConfirm use it without another
        // search.
        mSelectedUser = mCandidates.get(selectNum - 1);
        WechatResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        result.setToWechatUser(mSelectedUser);
        result.setUserCount(1);
        publish(bean, result);
    }

    /** 要发的内容：空内容答 9010；收信人已选定时直接确认，否则按名字查找 */
    @Override
    public synchronized void onGetContent(WechatBean bean) {
        mNoContactCount = 0;
        WechatResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        if (TextUtils.isEmpty(bean.getMsgContent())) {
            // The counter rises 1, 2 and so on across consecutive empty contents until something
            // resets it.
            result.setCode(9010);
            result.setEmptyInputCount(++mInputEmptyCount);
        } else if (mSelectedUser != null) {
            result.setToWechatUser(mSelectedUser);
            result.setUserCount(1);
        } else {
            // searchFriends writes into the same result, so its code, message and candidate fields
            // replace the defaults.
            searchFriends(bean, result);
        }
        publish(bean, result);
    }

    /**
     * 确认发送：打开微信执行发微信的点击脚本；收信人（请求里没有时用已选定的）两次、内容一次，
     * 依次是脚本的 $args0、$args1、$args2
     */
    @Override
    public synchronized void onSendConfirm(WechatBean bean) {
        mInputEmptyCount = 0;
        mNoContactCount = 0;
        // The reply is published before the click script starts. The recipient named in the
        // confirm wins; otherwise the selected one is used.
        publish(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success));
        String to = TextUtils.isEmpty(bean.getToWechatUser()) ? mSelectedUser : bean.getToWechatUser();
        VirtualClickClient.get(PhoneConstant.PKG_PHONE, PhoneConstant.NAME_PHONE).start(mContext, mContext.getString(R.string.send_wechat),
                new String[]{to, to, bean.getMsgContent()});
    }

    @Override
    public synchronized void onSendCancel(WechatBean bean) {
        mInputEmptyCount = 0;
        mNoContactCount = 0;
        // Cancel forgets the recipient, so the next content request searches again.
        mSelectedUser = null;
        publish(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success));
    }

    /** 屏蔽好友：本端仓库只写白名单，这里不处理 */
    @Override
    public void onScreenUser(WechatBean bean) {
    }

    /** 候选最多 7 个，一次全部发出，不翻页 */
    @Override
    public void turnPageMap(int direction, int num, String deviceId) {
    }

    @Override
    public synchronized void onDialogEnd() {
        mSelectedUser = null;
        mCandidates.clear();
        mNoContactCount = 0;
        mInputEmptyCount = 0;
    }

    /** 没有同步过好友：9005；一个：0；多个：9004 并列出名字；没有：9003 并累计次数 */
    private WechatResultBean searchFriends(WechatBean bean, WechatResultBean result) {
        // Prefers the exact recipient field and falls back to the "any user" field. The pinyin
        // follows the same preference.
        String name = !TextUtils.isEmpty(bean.getToWechatUser()) ? bean.getToWechatUser() : bean.getToWechatAnyUser();
        String pinyin = !TextUtils.isEmpty(bean.getToWechatUserPy()) ? bean.getToWechatUserPy() : bean.getToWechatAnyUserPy();
        // When the request has no pinyin it is derived from the name. Spaces are then stripped, so
        // "zhang san" compares as "zhangsan", ignoring case.
        if (TextUtils.isEmpty(pinyin) && name != null) {
            pinyin = PinyinUtils.getPingYin(name);
        }
        pinyin = pinyin == null ? "" : pinyin.replaceAll(" ", "");
        List<WechatFriend> friends = WechatRepository.getInstance().getWechatFriends();
        // Returns before clearing the candidates, so with no stored friends the previous list
        // stays in place.
        if (friends.isEmpty()) {
            result.setCode(PhoneConstant.PHONE_CONTACTS_NOT_SYNCED);
            result.setMessage(mContext.getString(R.string.contact_not_synced));
            return result;
        }
        mCandidates.clear();
        for (WechatFriend friend : friends) {
            // A friend matches on an exact name or a case-insensitive pinyin match, and an empty
            // pinyin never matches. Matches beyond seven are skipped while the loop runs on.
            if (mCandidates.size() < 7 && (TextUtils.equals(friend.getName(), name)
                    || (!pinyin.isEmpty() && pinyin.equalsIgnoreCase(friend.getNamePinyin())))) {
                mCandidates.add(friend.getName());
            }
        }
        result.setUserCount(mCandidates.size());
        if (mCandidates.size() == 1) {
            mNoContactCount = 0;
            result.setToWechatUser(mCandidates.get(0));
        } else if (mCandidates.size() > 1) {
            mNoContactCount = 0;
            result.setCode(PhoneConstant.PHONE_MULTIPLE_CONTACTS_FOUND);
            result.setMessage(mContext.getString(R.string.wechat_speak_select_user));
            // A new list is passed, so later changes to mCandidates do not touch the reply.
            result.setToWechatUserList(new ArrayList<>(mCandidates));
        } else {
            result.setCode(PhoneConstant.PHONE_NO_CONTACTS_FOUND);
            result.setMessage(mContext.getString(R.string.no_wechat_contact_found) + (name == null ? "" : name));
            // The searched name is appended to the not-found message.
            result.setNoContactCount(++mNoContactCount);
        }
        return result;
    }

    private WechatResultBean result(WechatBean bean, int code, int message) {
        WechatResultBean result = new WechatResultBean();
        result.setAction(bean.getAction());
        result.setMsgContent(bean.getMsgContent());
        result.setMsgType(bean.getMsgType());
        result.setToWechatUser(bean.getToWechatUser());
        result.setToWechatUserPy(bean.getToWechatUserPy());
        result.setToWechatAnyUser(bean.getToWechatAnyUser());
        result.setToWechatAnyUserPy(bean.getToWechatAnyUserPy());
        result.setCode(code);
        result.setMessage(mContext.getString(message));
        return result;
    }

    private void publish(WechatBean bean, WechatResultBean result) {
        ALog.d(TAG, bean.getAction() + " -> " + result.getCode());
        MqttBusiness.getInstance().publishWechatMessage(bean.getDeviceid(), result);
    }
}
