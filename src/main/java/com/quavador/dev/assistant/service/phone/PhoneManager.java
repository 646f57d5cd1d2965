/*
 * Answers phone commands that arrive over MQTT, one dialog at a time. A name lookup fills a
 * candidate list of up to seven contacts, later select and filter requests narrow or pick from it,
 * and the chosen number waits in mCurrent until a confirm dials it. Every reply is built by
 * result(), which echoes the request fields, and sent by publish() to the requester's device id.
 * checkState guards lookups and dialing and publishes its own error reply when it fails.
 * onDialogEnd clears the candidates so the next dialog starts fresh.
 */
package com.quavador.dev.assistant.service.phone;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.quavador.companion.module.phone.modul.Phone;
import com.quavador.dev.assistant.R;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.constant.PhoneConstant;
import com.quavador.dev.speech.sdk.entity.phone.PhoneBean;
import com.quavador.dev.speech.sdk.entity.phone.PhoneResultBean;
import com.quavador.dev.speech.sdk.mqtt.MqttBusiness;
import com.quavador.dev.speech.sdk.mqtt.PhoneMqttListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备端电话指令：MqttBusiness 分发来的 app_cloud_phone_msg 在这里应答，结果发回请求里 deviceid 指定的主题。
 * 通讯录查找与拨号用 com.quavador.companion.module.phone.PhonePlugin；是否已同步联系人看本端 PhonePlugin。
 */
public class PhoneManager implements PhoneMqttListener {
    private static final String TAG = "PhoneManager";
    private static final PhoneManager INSTANCE = new PhoneManager();

    /**
     * Set by init. Every handler reads strings and system services through it, so init must run
     * before the first message arrives.
     */
    private Context mContext;
    /** 本轮候选（最多 7 个），选择与筛选都在这个列表上 */
    private final List<Phone> mCandidates = new ArrayList<>();
    /** 确认时要拨打的号码 */
    private final PhoneBean mCurrent = new PhoneBean();
    /**
     * Counts consecutive lookups that found nobody. It goes into the reply and is reset by any hit
     * or any other action.
     */
    private int mNoContactCount;

    public static PhoneManager getInstance() {
        return INSTANCE;
    }

    /** 设备启动时调用：准备通讯录并注册到 MqttBusiness */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        com.quavador.companion.module.phone.PhonePlugin.init(mContext);
        MqttBusiness.getInstance().registerPhoneListener(this);
    }

    @Override
    public void onGetApp(PhoneBean bean) {
        mNoContactCount = 0;
        if (checkState(bean)) {
            publish(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success));
        }
    }

    @Override
    public synchronized void onGetUser(PhoneBean bean) {
        if (!checkState(bean)) {
            return;
        }
        // Prefers the user-name field and falls back to the extended contact field. The pinyin
        // makes the same choice independently, and nulls become empty strings for the fuzzy query.
        String name = bean.getPhoneUser() != null ? bean.getPhoneUser() : bean.getContactExt();
        String pinyin = bean.getPhoneUserPy() != null ? bean.getPhoneUserPy() : bean.getContactExtPy();
        List<Phone> phones = com.quavador.companion.module.phone.PhonePlugin.get()
                .queryContactFuzzy(name == null ? "" : name, pinyin == null ? "" : pinyin);
        mCandidates.clear();
        // Keeps at most the first seven matches in query order; for example, ten matches keep
        // indexes 0 to 6.
        mCandidates.addAll(phones.subList(0, Math.min(7, phones.size())));
        answerCandidates(bean);
    }

    @Override
    public void onGetNumber(PhoneBean bean) {
        mNoContactCount = 0;
        if (!checkState(bean)) {
            return;
        }
        // A directly spoken number skips the contact list. Name fields are blanked so the reply
        // carries only the number, and mCurrent keeps that number for onSendConfirm.
        PhoneResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        result.setPhoneUser(null);
        result.setPhoneUserPy(null);
        result.setContactExt(null);
        result.setContactExtPy(null);
        result.setUserCount(1);
        mCurrent.setPhoneUser(null);
        mCurrent.setPhoneNumber(bean.getPhoneNumber());
        mCurrent.setDeviceid(bean.getDeviceid());
        publish(bean, result);
    }

    @Override
    public synchronized void onSelectUser(PhoneBean bean) {
        select(bean, bean.getSelectNum());
    }

    /** 相对位置：负数表示最后一个 */
    @Override
    public synchronized void onSelectUserRelative(PhoneBean bean) {
        // The list size is the last position: with 3 candidates, -1 selects the third.
        select(bean, bean.getSelectNum() < 0 ? mCandidates.size() : bean.getSelectNum());
    }

    /** 号码的开头、尾号或其中一段 */
    @Override
    public synchronized void onSelectUserPartPosition(PhoneBean bean) {
        // A null fragment becomes empty, which startsWith, endsWith and contains all accept, so
        // every candidate stays.
        String part = bean.getPhoneNumber() == null ? "" : bean.getPhoneNumber();
        for (Iterator<Phone> it = mCandidates.iterator(); it.hasNext(); ) {
            String number = it.next().getNumber();
            boolean keep;
            // The tag is compared with localized resource strings. Any other tag, including null,
            // falls back to a match anywhere in the number.
            if (mContext.getString(R.string.tag_phone_number_start).equals(bean.getPhoneTag())) {
                keep = number.startsWith(part);
            } else if (mContext.getString(R.string.tag_phone_number_end).equals(bean.getPhoneTag())) {
                keep = number.endsWith(part);
            } else {
                keep = number.contains(part);
            }
            if (!keep) {
                it.remove();
            }
        }
        answerCandidates(bean);
    }

    /** 运营商与归属地 */
    @Override
    public synchronized void onSelectUserOperatorPlace(PhoneBean bean) {
        // Concatenation turns a null field into the text "null", which is then stripped: operator
        // null and place "X" give "X". When both are null the key is empty and every candidate is
        // kept.
        String item = (bean.getOperator() + bean.getPlace()).replaceAll("null", "");
        for (Iterator<Phone> it = mCandidates.iterator(); it.hasNext(); ) {
            Phone phone = it.next();
            if (!(phone.getOperator() + phone.getLocation()).contains(item)) {
                it.remove();
            }
        }
        answerCandidates(bean);
    }

    @Override
    public void onSendConfirm(PhoneBean bean) {
        mNoContactCount = 0;
        // A null request means "confirm the pending call". mCurrent supplies the device id and
        // number, with its action set to confirm.
        if (bean == null) {
            bean = mCurrent;
            bean.setAction(PhoneConstant.PHONE_SEND_CONFIRM);
        }
        if (!checkState(bean)) {
            return;
        }
        PhoneResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        // The number echoed from the request wins. Only when it is empty does the pending
        // contact's name and number fill the reply.
        if (TextUtils.isEmpty(result.getPhoneNumber())) {
            result.setPhoneUser(mCurrent.getPhoneUser());
            result.setPhoneNumber(mCurrent.getPhoneNumber());
        }
        publish(bean, result);
        // Dialing happens after the reply is published and uses the same number the reply reports.
        com.quavador.companion.module.phone.PhonePlugin.get().callNumber(result.getPhoneNumber());
    }

    @Override
    public void onSendCancel(PhoneBean bean) {
        mNoContactCount = 0;
        publish(bean, result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success));
    }

    /** 候选最多 7 个，一次全部发出，电话不翻页 */
    @Override
    public void turnPageMap(int direction, int num, String deivicID) {
    }

    @Override
    public synchronized void onDialogEnd() {
        mNoContactCount = 0;
        mCandidates.clear();
    }

    private void select(PhoneBean bean, int selectNum) {
        mNoContactCount = 0;
        // Selection numbers are 1-based. A value of 0, a negative, or anything above the list size
        // gets an out-of-range reply and leaves the pending call unchanged.
        if (selectNum < 1 || selectNum > mCandidates.size()) {
            publish(bean, result(bean, PhoneConstant.PHONE_SELECT_CONTACT_OUT_OF_RANGE, R.string.wechat_contact_select_out_of_range));
            return;
        }
        PhoneResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        fill(result, mCandidates.get(selectNum - 1));
        result.setUserCount(1);
        publish(bean, result);
    }

    /** 一个候选：直接给出并记下待拨号码；多个：列出名字请用户选；没有：9003 并累计次数 */
    private void answerCandidates(PhoneBean bean) {
        PhoneResultBean result = result(bean, PhoneConstant.PHONE_NO_ERROR, R.string.wechat_success);
        result.setUserCount(mCandidates.size());
        if (mCandidates.isEmpty()) {
            result.setCode(PhoneConstant.PHONE_NO_CONTACTS_FOUND);
            result.setMessage(mContext.getString(R.string.no_wechat_contact_found));
            // The pre-increment makes the first miss report 1 and a second consecutive miss report
            // 2.
            result.setNoContactCount(++mNoContactCount);
        } else if (mCandidates.size() == 1) {
            mNoContactCount = 0;
            fill(result, mCandidates.get(0));
        } else {
            mNoContactCount = 0;
            result.setCode(PhoneConstant.PHONE_MULTIPLE_CONTACTS_FOUND);
            result.setMessage(mContext.getString(R.string.wechat_speak_select_user));
            // Only names are listed. The user picks by position, which select maps back into
            // mCandidates.
            String[] names = new String[mCandidates.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = mCandidates.get(i).getName();
            }
            result.setPhoneUserList(names);
        }
        publish(bean, result);
    }

    private void fill(PhoneResultBean result, Phone phone) {
        result.setPhoneUser(phone.getName());
        result.setPhoneType(phone.getType());
        result.setPlace(phone.getLocation());
        result.setOperator(phone.getOperator());
        result.setPhoneNumber(phone.getNumber());
        // Records the contact as the pending call, so a later confirm dials this choice.
        mCurrent.setPhoneUser(phone.getName());
        mCurrent.setPhoneNumber(phone.getNumber());
    }

    /** 锁屏时不能打电话；联系人未同步到词库时语音也认不出名字 */
    private boolean checkState(PhoneBean bean) {
        // The locked screen is checked first, so a locked device reports that state even when
        // contacts are also not synced. Each failure publishes its own reply, so callers simply
        // return on false.
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked()) {
            publish(bean, result(bean, PhoneConstant.PHONE_SCREEN_LOCKED, R.string.app_screen_lock));
            return false;
        }
        // The sync state comes from this package's PhonePlugin, while lookups and dialing go
        // through the companion module's PhonePlugin.
        if (!PhonePlugin.get(mContext).isContactsUploaded()) {
            publish(bean, result(bean, PhoneConstant.PHONE_CONTACTS_NOT_SYNCED, R.string.contact_not_synced));
            return false;
        }
        return true;
    }

    private PhoneResultBean result(PhoneBean bean, int code, int message) {
        PhoneResultBean result = new PhoneResultBean();
        // Copies the request fields so the reply mirrors what was asked. Callers then overwrite
        // the fields they change.
        result.setAction(bean.getAction());
        result.setPhoneUser(bean.getPhoneUser());
        result.setPhoneUserPy(bean.getPhoneUserPy());
        result.setPhoneNumber(bean.getPhoneNumber());
        result.setContactExt(bean.getContactExt());
        result.setContactExtPy(bean.getContactExtPy());
        result.setOperator(bean.getOperator());
        result.setPlace(bean.getPlace());
        result.setPhoneType(bean.getPhoneType());
        result.setPhoneTag(bean.getPhoneTag());
        result.setCode(code);
        result.setMessage(mContext.getString(message));
        return result;
    }

    private void publish(PhoneBean bean, PhoneResultBean result) {
        ALog.d(TAG, bean.getAction() + " -> " + result.getCode());
        // The topic comes from the request's device id, so each answer goes back to the device
        // that sent the command.
        MqttBusiness.getInstance().publishPhoneMessage(bean.getDeviceid(), result);
    }
}
