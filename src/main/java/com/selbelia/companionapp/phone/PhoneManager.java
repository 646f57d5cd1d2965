/*
 * Runs a phone-call dialogue driven by action callbacks, which both MqttManager and PhonePlugin
 * deliver to one shared listener. Each callback checks device state, builds a PhoneResultBean
 * reply from the incoming PhoneBean, publishes it through MqttManager and shows it on MainActivity
 * via RxBus, bringing that screen forward when needed. A fuzzy contact search fills a shared
 * candidate list. Later callbacks narrow that list by position, number fragment or operator/place,
 * and the chosen name and number are kept in curPhoneBean for the confirm step that dials. init
 * must run before any callback, because checkStateForPhone uses the keyguard manager that init
 * fetches. The class also answers or rejects a ringing call, using a different mechanism for each
 * SDK range.
 */
package com.selbelia.companionapp.phone;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.quavador.companion.module.phone.PhonePlugin;
import com.quavador.companion.module.phone.activity.PhoneSettingActivity;
import com.quavador.companion.module.phone.modul.Phone;
import com.quavador.companion.module.wechat.WeChatNotificationService;
import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.phone.PhoneBean;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.mqtt.PhoneMqttListener;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.ArrayUtils;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.AmapRouteActivity;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton obtained through getInstance; the private constructor keeps the holder
 * class as the only creator.
 */
public class PhoneManager {

    private static final String TAG = "PhoneManager";
    /**
     * Call target chosen so far. onGetNumber, onSelectUser, onSelectUserRelative and a
     * single-match dealWithSelectResult write it, and onSendConfirm reads it when given a null
     * bean. It starts non-null, so a confirm with no earlier selection still has an object to
     * read.
     */
    private PhoneBean curPhoneBean = new PhoneBean();
    /**
     * Set in init and cleared in unInit; checkStateForPhone dereferences it on every state check.
     */
    private KeyguardManager km;
    private PhoneManager() {
    }

    /**
     * Lazy holder idiom: the JVM initialises PhoneManagerHolder on the first call, which creates
     * exactly one instance without explicit locking.
     */
    public static PhoneManager getInstance() {
        return PhoneManagerHolder.INSTANCE;
    }



    /**
     * 模块初始化,注册mqtt业务流程回调，获取keyguardManager
     */
    public void init() {
        // PhonePlugin must be initialised before PhonePlugin.get() registers the listener below.
        PhonePlugin.init(AppSdk.get().getContext());
        km = (KeyguardManager) AppApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // The same listener object goes to both sources, so MQTT and plugin events share
        // contactList, noContactCount and the lock.
        MqttManager.getInstance().registerPhoneListener(phoneMqttListener);
        PhonePlugin.get().registerPhoneListener(phoneMqttListener);
    }

    public void unInit() {
        // Unregisters from both sources registered in init, then drops the keyguard manager.
        MqttManager.getInstance().unRegisterPhoneListener(phoneMqttListener);
        PhonePlugin.get().unRegisterPhoneListener(phoneMqttListener);
        km = null;
    }

    /**
     * The anonymous instance is also the lock. Its synchronized methods lock on this object, and
     * the worker in onGetUser synchronizes on phoneMqttListener, which is the same object. A list
     * rebuild therefore never interleaves with the narrowing callbacks.
     */
    private PhoneMqttListener phoneMqttListener = new PhoneMqttListener() {

        // Candidates from the last onGetUser search, at most 7. The select callbacks narrow it in
        // place, so the filters accumulate until the next search rebuilds it.
        private List<PhoneResultBean> contactList = new ArrayList<>();
        // Run of consecutive empty search results, incremented in dealWithSelectResult. Most
        // callbacks reset it to zero; onGetUser, onContactSyncResult and onAnswerState do not. Two
        // searches in a row that both find nothing report 1 and then 2.
        private int noContactCount;

        /**
         * 回复mqtt打电话应用就绪，并展示结果
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public void onGetApp(PhoneBean phoneBean) {
            // The reset comes before the state check, so even a request rejected for a locked
            // screen clears the run.
            noContactCount = 0;
            // On failure checkStateForPhone has already published the error reply, so returning is
            // enough.
            if (!checkStateForPhone(phoneBean)) return;

            // The reply starts as a copy of the request's fields; only the code and message are
            // set on top.
            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);

            phoneResultBean.setCode(0);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);
            safeShowPhone(phoneResultBean);
        }

        /**
         * 查询本地电话簿中的联系人列表，并向云端发送查询到的联系人列表
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public void onGetUser(PhoneBean phoneBean) {
            // The state check runs on the caller's thread. Only the contact query moves to the
            // pool, so a slow query does not block event delivery.
            if (!checkStateForPhone(phoneBean)) return;

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
                    // Name fallback: phoneUser, else contactExt, else an empty string. The pinyin
                    // field falls back the same way through contactExtPy.
                    String phoneUser = phoneBean.getPhoneUser() == null ? phoneBean.getContactExt() : phoneBean.getPhoneUser();
                    phoneUser = phoneUser == null ? "" : phoneUser;
                    String phoneUserPy = phoneBean.getPhoneUserPy() == null ? phoneBean.getContactExtPy() : phoneBean.getPhoneUserPy();
                    phoneUserPy = phoneUserPy == null ? "" : phoneUserPy;
                    List<Phone> phoneList = PhonePlugin.get().queryContactFuzzy(phoneUser, phoneUserPy);

                    // Keeps the first 7 matches by removing from the end. For example, 10 matches
                    // lose indices 9, 8 and 7.
                    while (phoneList.size() > 7) {
                        phoneList.remove(phoneList.size() - 1);
                    }

                    // Clearing and refilling under the lock means a select callback sees either
                    // the old list or the complete new one, never a partial list.
                    synchronized (phoneMqttListener) {
                        contactList.clear();
                        for (int i = 0; i < phoneList.size(); i++) {
                            Phone phone = phoneList.get(i);
                            PhoneResultBean bean = new PhoneResultBean();
                            setInfoFromPhone(bean, phone);
                            contactList.add(bean);
                        }
                        // Reports the result while still holding the lock, so the published count
                        // matches the list that select callbacks will later index.
                        dealWithSelectResult(phoneResultBean);
                    }
                }
            });

        }

        /**
         * 1、checkStateForPhone 当前状态是否是bad state， 如在锁屏，或者联系人没有上传。  不是badState则进入下一步
         * 2、记录要拨打的号码，回复mqtt并展示结果
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public void onGetNumber(PhoneBean phoneBean) {
            noContactCount = 0;
            if (!checkStateForPhone(phoneBean)) return;

            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
            // Clears the name and pinyin fields so the reply describes a direct number rather than
            // a contact.
            phoneResultBean.setPhoneUser(null);
            phoneResultBean.setPhoneUserPy(null);
            phoneResultBean.setContactExt(null);
            phoneResultBean.setContactExtPy(null);
            phoneResultBean.setCode(0);
            // A direct number always counts as exactly one candidate.
            phoneResultBean.setUserCount(1);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            // The reply carries this device's id, while the publish target below stays the
            // requester's deviceid.
            phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());

            // Only the number and device are stored for a later confirm; curPhoneBean's phoneUser
            // is not changed here.
            curPhoneBean.setPhoneNumber(phoneBean.getPhoneNumber());
            curPhoneBean.setDeviceid(phoneBean.getDeviceid());
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);
            safeShowPhone(phoneResultBean);
        }

        /**
         * 从候选结果中选择第selectNum个联系人，将联系人信息回复给mqtt并展示
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public synchronized void onSelectUser(PhoneBean phoneBean) {
            noContactCount = 0;
            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
            // selectNum is 1-based. With 3 candidates, 0 or 4 gives code 9006 with the
            // out-of-range message, and the list stays as it is so the user can choose again.
            if (phoneBean.getSelectNum() < 1 || phoneBean.getSelectNum() > contactList.size()) {
                phoneResultBean.setCode(9006);
                phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
                phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_contact_select_out_of_range));
                MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);
                safeShowPhone(phoneResultBean);
                return;
            }

            if (phoneBean.getSelectNum() >= 1 && contactList.size() > phoneBean.getSelectNum() - 1) {
                // Copies the chosen candidate into curPhoneBean for confirm, and into the reply so
                // the requester sees the resolved contact.
                PhoneResultBean bean = contactList.get(phoneBean.getSelectNum() - 1);
                curPhoneBean.setPhoneUser(bean.getPhoneUser());
                curPhoneBean.setPhoneNumber(bean.getPhoneNumber());
                curPhoneBean.setDeviceid(phoneBean.getDeviceid());

                phoneResultBean.setPhoneUser(bean.getPhoneUser());
                phoneResultBean.setPhoneType(bean.getPhoneType());
                phoneResultBean.setPlace(bean.getPlace());
                phoneResultBean.setOperator(bean.getOperator());
                phoneResultBean.setPhoneNumber(bean.getPhoneNumber());

            }

            phoneResultBean.setCode(0);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            phoneResultBean.setUserCount(1);
            phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);
            safeShowPhone(phoneResultBean);

            // Clears the last posted notification once a contact is chosen.
            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        /**
         * 用户确认打电话，回复给mqtt相关打电话信息，并拨打电话
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public void onSendConfirm(PhoneBean phoneBean) {
            noContactCount = 0;
            // A null bean means confirming the remembered target. curPhoneBean itself is reused
            // and given the confirm action, so the reply reports that action.
            if (null == phoneBean) {
                phoneBean = curPhoneBean;
                phoneBean.setAction("PHONE_SEND_CONFIRM");
            }
            // The state check runs after the substitution, because it needs a non-null bean for
            // the reply and the publish target.
            if (!checkStateForPhone(phoneBean)) return;

            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
            phoneResultBean.setCode(0);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            // The reply is published before dialing, so the requester learns of the confirm even
            // if dialing then fails.
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);

            // Dials the number copied from the bean; in the null-bean case that is curPhoneBean's
            // stored number.
            PhonePlugin.get().callNumber(phoneResultBean.getPhoneNumber());
            safeShowPhone(phoneResultBean);

            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        /**
         * 用户取消打电话，回复mqtt
         * @param phoneBean phoneBean 字段注释参考PhoneBean类中定义
         */
        @Override
        public void onSendCancel(PhoneBean phoneBean) {
            noContactCount = 0;
            // No state check runs here, so a cancel is acknowledged even on a locked screen or
            // with unsynced contacts.
            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
            phoneResultBean.setCode(0);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),phoneResultBean);
            safeShowPhone(phoneResultBean);

            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        /**
         * 联系人同步执行结果回调
         * @param isSuccess 同步是否成功
         * @param code 结果码
         */
        @Override
        public void onContactSyncResult(boolean isSuccess, int code) {
            // Sync results are not published over MQTT. They go only to the settings screen via
            // safeShowPhoneContact, and are dropped if that screen is not showing.
            PhoneResultBean resultBean = new PhoneResultBean();
            resultBean.setCode(code);
            resultBean.setAction(isSuccess ? "PHONE_CONTACTS_SYNCHRONIZE_SUCCESS" : "PHONE_CONTACTS_SYNCHRONIZE_FAIL");
            safeShowPhoneContact(resultBean);
        }

        /**
         * 处理回调中的state，true则接听来电，false则挂断
         * @param state  true则接听来电，false则挂断
         */
        @Override
        public void onAnswerState(PhoneBean bean) {
            // Boolean.parseBoolean gives true only for "true" in any letter case. A null type or
            // any other text rejects the call.
            boolean state = Boolean.parseBoolean(bean.getType());
            if (state) {
                acceptCall(AppApplication.getInstance());
            }else {
                rejectCall(AppApplication.getInstance());
            }
        }


        /**
         * 通知界面电话业务结束
         */
        @Override
        public void onDialogEnd() {
            noContactCount = 0;
            PhoneResultBean phoneResultDialogEnd = new PhoneResultBean();
            phoneResultDialogEnd.setAction("PHONE_DIALOG_END");
            // Sent straight to RxBus, unlike safeShowPhone, so nothing is deferred or brought
            // forward when MainActivity is not showing.
            RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_PHONE, phoneResultDialogEnd);
            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        /**
         * 手机号码部分匹配
         */
        @Override
        public synchronized void onSelectUserPartPosition(PhoneBean phoneBean) {
            noContactCount = 0;
            PhoneResultBean resultBean = getPhoneResultFromPhoneBean(phoneBean);
            String item = phoneBean.getPhoneTag();
            // The tag is compared with localised string resources to choose the match mode:
            // prefix, suffix, or contains for any other tag.
            if (AppSdk.get().getContext().getString(R.string.tag_phone_number_start).equals(item)) {
                for (Iterator<PhoneResultBean> it = contactList.iterator(); it.hasNext(); ) {
                    PhoneResultBean next = it.next();
                    // For example, with candidates "12345" and "67890", fragment "123" and the
                    // start tag, only "12345" survives.
                    if (!next.getPhoneNumber().startsWith(resultBean.getPhoneNumber())) {
                        it.remove();
                    }
                }
            } else if (AppSdk.get().getContext().getString(R.string.tag_phone_number_end).equals(item)) {
                for (Iterator<PhoneResultBean> it = contactList.iterator(); it.hasNext(); ) {
                    PhoneResultBean next = it.next();
                    if (!next.getPhoneNumber().endsWith(resultBean.getPhoneNumber())) {
                        it.remove();
                    }
                }
            }else {
                for (Iterator<PhoneResultBean> it = contactList.iterator(); it.hasNext(); ) {
                    PhoneResultBean next = it.next();
                    if (!next.getPhoneNumber().contains(resultBean.getPhoneNumber())) {
                        it.remove();
                    }
                }
            }
            // The narrowed list is reported like a fresh search, so one survivor becomes the call
            // target and zero survivors raise noContactCount.
            dealWithSelectResult(resultBean);
        }

        @Override
        public synchronized void onSelectUserOperatorPlace(PhoneBean phoneBean) {
            noContactCount = 0;
            PhoneResultBean resultBean = getPhoneResultFromPhoneBean(phoneBean);
            // Concatenating a null field yields the text "null", which is stripped here. Operator
            // null and place "X" gives "nullX" and then "X". If both are null the key is "", which
            // every candidate contains, so nothing is removed.
            String item = phoneBean.getOperator() + phoneBean.getPlace();
            item = item.replaceAll("null","");
            for (Iterator<PhoneResultBean> it = contactList.iterator(); it.hasNext(); ) {
                PhoneResultBean store = it.next();
                if (!(store.getOperator() + store.getPlace()).contains(item)) {
                    it.remove();
                }
            }
            dealWithSelectResult(resultBean);
        }

        @Override
        public synchronized void onSelectUserRelative(PhoneBean phoneBean) {
            noContactCount = 0;
            PhoneResultBean phoneResultBean = getPhoneResultFromPhoneBean(phoneBean);
            int selectNum;
            // A negative selectNum selects the last candidate: with 4 candidates, -1 becomes 4.
            // Zero is left for the range check below, which rejects it.
            if (phoneBean.getSelectNum() < 0) {
                selectNum = contactList.size();
            } else {
                selectNum = phoneBean.getSelectNum();
            }
            if (selectNum < 1 || selectNum > contactList.size()) {
                phoneResultBean.setCode(9006);
                phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
                phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_contact_select_out_of_range));
                MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(), phoneResultBean);
                safeShowPhone(phoneResultBean);
                return;
            }

            // Unlike onSelectUser, this always replaces curPhoneBean with the chosen candidate
            // once the range check passes.
            PhoneResultBean bean = contactList.get(selectNum - 1);
            curPhoneBean.setPhoneUser(bean.getPhoneUser());
            curPhoneBean.setPhoneNumber(bean.getPhoneNumber());
            curPhoneBean.setDeviceid(phoneBean.getDeviceid());

            phoneResultBean.setPhoneUser(bean.getPhoneUser());
            phoneResultBean.setPhoneType(bean.getPhoneType());
            phoneResultBean.setPlace(bean.getPlace());
            phoneResultBean.setOperator(bean.getOperator());
            phoneResultBean.setPhoneNumber(bean.getPhoneNumber());
            phoneResultBean.setCode(0);
            phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            phoneResultBean.setUserCount(1);
            phoneResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(), phoneResultBean);
            safeShowPhone(phoneResultBean);
        }

        // Reports contactList by size. An empty list gives 9003 and raises noContactCount. One
        // candidate gives success, fills the reply and makes it the call target. Several give 9004
        // plus the array of names to choose from. The caller must hold the listener lock, as every
        // caller here does.
        private void  dealWithSelectResult(PhoneResultBean phoneResultBean) {
            phoneResultBean.setUserCount(contactList.size());
            if (ArrayUtils.isEmpty(contactList)) {
                phoneResultBean.setCode(9003);
                phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.no_wechat_contact_found));
                phoneResultBean.setNoContactCount(++noContactCount);
            } else if (contactList.size() == 1) {
                phoneResultBean.setCode(0);
                phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));

                phoneResultBean.setPhoneUser(contactList.get(0).getPhoneUser());
                curPhoneBean.setPhoneUser(contactList.get(0).getPhoneUser());
                curPhoneBean.setPhoneNumber(contactList.get(0).getPhoneNumber());
                // The device id comes from the reply, which holds the requester's id copied by
                // getPhoneResultFromPhoneBean.
                curPhoneBean.setDeviceid(phoneResultBean.getDeviceid());
                PhoneResultBean resultBean = contactList.get(0);
                phoneResultBean.setPhoneUser(resultBean.getPhoneUser());
                phoneResultBean.setPhoneType(resultBean.getPhoneType());
                phoneResultBean.setPlace(resultBean.getPlace());
                phoneResultBean.setOperator(resultBean.getOperator());
                phoneResultBean.setPhoneNumber(resultBean.getPhoneNumber());

            } else if (contactList.size() > 1) {
                phoneResultBean.setCode(9004);
                phoneResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_speak_select_user));
                String[] returnPhoneUserList = new String[contactList.size()];
                for (int i = 0; i < contactList.size(); i++) {
                    returnPhoneUserList[i] = contactList.get(i).getPhoneUser();
                }
                phoneResultBean.setPhoneUserList(returnPhoneUserList);
            }
            // Publishes to the reply's deviceid, which is the requester's, because the reply was
            // built from the incoming bean.
            MqttManager.getInstance().publishPhoneMessage(phoneResultBean.getDeviceid(),phoneResultBean);

            if (contactList.size() > 1) {
                // A fresh ArrayList makes safeShowPhone pick the list key, and gives the UI a
                // snapshot that later narrowing cannot change.
                safeShowPhone(new ArrayList<>(contactList));
            }else {
                safeShowPhone(phoneResultBean);
            }
        }

    };

    /**
     * Maps plugin contact fields onto reply fields: name to phoneUser, type to phoneType, location
     * to place, operator and number unchanged.
     */
    private void setInfoFromPhone(PhoneResultBean bean, Phone phone) {
        bean.setPhoneUser(phone.getName());
        bean.setPhoneType(phone.getType());
        bean.setPlace(phone.getLocation());
        bean.setOperator(phone.getOperator());
        bean.setPhoneNumber(phone.getNumber());
    }

    /**
     * Returns false after publishing an error reply. The lock is checked first, so a locked screen
     * is reported even when contacts are also unsynced. The lock case is only published, while the
     * unsynced case is also shown locally.
     */
    private boolean checkStateForPhone(PhoneBean phoneBean) {
        PhoneResultBean resultBean;
        if (km.isKeyguardLocked()) {
            resultBean = getPhoneResultFromPhoneBean(phoneBean);
            resultBean.setCode(9002);
            resultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            resultBean.setMessage(AppApplication.getInstance().getString(R.string.app_screen_lock));
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),resultBean);
            return false;
        }

        if (!PhonePlugin.get().isContactsUploaded()) {
            resultBean = getPhoneResultFromPhoneBean(phoneBean);
            resultBean.setCode(9005);
            resultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            resultBean.setMessage(AppApplication.getInstance().getString(R.string.contact_not_synced));
            MqttManager.getInstance().publishPhoneMessage(phoneBean.getDeviceid(),resultBean);
            safeShowPhone(resultBean);
            return false;
        }
        return true;
    }

    /**
     * Copies the request's identifying fields into a new reply. Code, message and userCount are
     * left for the caller to set.
     */
    private PhoneResultBean getPhoneResultFromPhoneBean(PhoneBean phone) {
        PhoneResultBean phoneResultBean = new PhoneResultBean();
        phoneResultBean.setAction(phone.getAction());
        phoneResultBean.setPhoneUser(phone.getPhoneUser());
        phoneResultBean.setPhoneUserPy(phone.getPhoneUserPy());
        phoneResultBean.setPhoneNumber(phone.getPhoneNumber());
        phoneResultBean.setContactExt(phone.getContactExt());
        phoneResultBean.setContactExtPy(phone.getContactExtPy());
        phoneResultBean.setOperator(phone.getOperator());
        phoneResultBean.setPlace(phone.getPlace());
        phoneResultBean.setPhoneType(phone.getPhoneType());
        phoneResultBean.setPhoneTag(phone.getPhoneTag());
        phoneResultBean.setDeviceid(phone.getDeviceid());
       return phoneResultBean;
    }

    /**
     * Delivers a reply to MainActivity. A plain ArrayList uses the list key; anything else uses
     * the single-item key. If the app is in the foreground with MainActivity current, the event
     * goes out immediately. Otherwise a one-shot resume listener sends it on the next MainActivity
     * resume, and the app is brought forward.
     */
    private void safeShowPhone(Object phoneResultBean) {
        Log.d(TAG, "safeShowPhone: ");
        int key;
        if (phoneResultBean instanceof ArrayList) {
            key = ConstantRxBus.SHOW_PHONE_LIST;
        }else {
            key = ConstantRxBus.SHOW_PHONE;
        }

        if (!LiveState.getBackgroundState().getValue()
                && AppApplication.getInstance().getCurrentActivity() instanceof MainActivity) {
            RxBus.getDefault().sendRxEvent(key, phoneResultBean);
        } else {
            // 等MainActivity恢复后再发送展示事件
            AppApplication.getInstance().registerOnActivityResumedListener(new AppApplication.OnActivityResumedListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity instanceof MainActivity) {
                        // Unregistering inside the callback delivers the event once. Each deferred
                        // call registers its own listener, so several queued results all fire on
                        // that resume.
                        RxBus.getDefault().sendRxEvent(key, phoneResultBean);
                        AppApplication.getInstance().unRegisterOnActivityResumedListener(this);
                        NotificationUtils.cancelNotificationById(Constant.NOTIFICATION_ID_PHONE_SETTING);
                    }
                }
            });
            // Records whether the navigation screen was in front, so the app can later return to
            // it.
            if (AppApplication.getInstance().getCurrentActivity() instanceof AmapRouteActivity)
                GlobalInfo.setShouldBackNavigatePage(true);
            else GlobalInfo.setShouldBackNavigatePage(false);
            // From the background the app is raised through runActivityToForeground, which also
            // takes a notification id, title and text. In the foreground with another activity
            // current, ARouter opens MainActivity by its route path.
            if (LiveState.getBackgroundState().getValue()) {
                AppUtils.runActivityToForeground("/companionapp/activity/MainActivity", MainActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Constant.NOTIFICATION_ID_PHONE_SETTING,
                        AppSdk.get().getContext().getString(R.string.phone_notifaction_title),
                        AppSdk.get().getContext().getString(R.string.phone_notifaction_content));
            } else if (!(AppApplication.getInstance().getCurrentActivity() instanceof MainActivity)) {
                ARouter.getInstance()
                        .build("/companionapp/activity/MainActivity")
                        .navigation();
            }
        }

    }

    /**
     * Settings-screen variant: it delivers only when the app is in the foreground with
     * PhoneSettingActivity current, and otherwise drops the event with no deferral.
     */
    private void safeShowPhoneContact(Object phoneResultBean) {
        int key;
        if (phoneResultBean instanceof ArrayList) {
            key = ConstantRxBus.SHOW_PHONE_LIST;
        }else {
            key = ConstantRxBus.SHOW_PHONE;
        }
        if (!LiveState.getBackgroundState().getValue()
                && AppApplication.getInstance().getCurrentActivity() instanceof PhoneSettingActivity) {
            RxBus.getDefault().sendRxEvent(key, phoneResultBean);
        }
    }



    /**
     * 接听电话
     */
    public void acceptCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//如果 API level 是大于等于 26 的
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                // Without the permission it posts a permission-request event tagged ACCEPT_CALL
                // with the permission array, then returns without answering.
                if (ActivityCompat.checkSelfPermission(AppApplication.getInstance(), Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    AILog.e(TAG, "acceptCall fail. permission ANSWER_PHONE_CALLS is not granted");
                    String[] permissions = {Manifest.permission.ANSWER_PHONE_CALLS};
                    RxEvent rxEvent = new RxEvent(ConstantRxBus.REQUEST_DYNAMIC_PERMISSION);
                    rxEvent.argInt = ConstantRxBus.PermissionHandle.ACCEPT_CALL;
                    rxEvent.obj = permissions;
                    RxBus.getDefault().sendRxEvent(rxEvent);
                    return;
                }
                tm.acceptRingingCall();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用的方法接听
                MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                // getActiveSessions needs a component that is an enabled notification listener;
                // WeChatNotificationService serves as that component here.
                List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(new ComponentName(context, WeChatNotificationService.class)
                );
                for (MediaController mediaController : mediaControllers) {
                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                        // A down and then an up event form one headset-hook press, which the
                        // telecom session treats as answering.
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        // Stops after the first session owned by the telecom package.
                        break;
                    }
                }
            } else {//6.0以下的接听方法
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_HEADSETHOOK);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_HEADSETHOOK);

                audioManager.dispatchMediaKeyEvent(keyEventDown);
                audioManager.dispatchMediaKeyEvent(keyEventUp);

                // A second path for the same press, through the input shell command, in addition
                // to the AudioManager dispatch above.
                Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_HEADSETHOOK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂断电话
     */
    public void rejectCall(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (ActivityCompat.checkSelfPermission(AppApplication.getInstance(), Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                AILog.e(TAG, "rejectCall fail. permission ANSWER_PHONE_CALLS is not granted");
                String[] permissions = {Manifest.permission.ANSWER_PHONE_CALLS};
                RxEvent rxEvent = new RxEvent(ConstantRxBus.REQUEST_DYNAMIC_PERMISSION);
                rxEvent.argInt = ConstantRxBus.PermissionHandle.REJECT_CALL;
                rxEvent.obj = permissions;
                RxBus.getDefault().sendRxEvent(rxEvent);
                return;
            }
            tm.endCall();
        }else {
            try {
                TelephonyManager telMag = (TelephonyManager) AppApplication.getInstance()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                Class<TelephonyManager> c = TelephonyManager.class;
                // getITelephony is not public API, so it is looked up as a declared method and
                // made accessible before it is invoked.
                Method mtd = c.getDeclaredMethod("getITelephony", (Class[]) null);
                mtd.setAccessible(true);
                Object telephony = mtd.invoke(telMag, (Object[]) null);
                // 获取挂断通话的方法
                Method mtdEndCall = telephony.getClass().getMethod("endCall");
                mtdEndCall.setAccessible(true);
                // 进行挂断
                mtdEndCall.invoke(telephony);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder class: the class loader initialises INSTANCE on first access, which makes creating
     * the singleton thread-safe.
     */
    private static class PhoneManagerHolder {
        private static final PhoneManager INSTANCE = new PhoneManager();
    }
}
