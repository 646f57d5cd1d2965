package com.selbelia.companionapp.wechat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.quavador.companion.module.phone.StringUtils;
import com.quavador.companion.module.wechat.DlgDmData;
import com.quavador.companion.module.wechat.WechatSettingsActivity;
import com.quavador.companion.module.wechat.accessibility.VirtualClickClient;
import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.utils.PinYinResolver;
import com.quavador.companion.module.wechat.utils.PinyinUtils;
import com.quavador.companion.module.wechat.widget.TextInputWidget;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.wechat.WechatBean;
import com.quavador.companionapp.sdk.entity.wechat.WechatConstant;
import com.quavador.companionapp.sdk.entity.wechat.WechatResultBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.mqtt.wechat.WechatMqttListener;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.ArrayUtils;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.AmapRouteActivity;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Singleton that answers WeChat voice requests arriving over MQTT. Each request is checked,
 * answered by publishing a result to the requesting device, and usually mirrored to the UI as
 * RxBus event 7917.
 */
public class WechatManager {
    private static final String TAG = "WechatManager";
    private WechatBean curWechatBean = new WechatBean();
    private Executor executor;
    private WechatRepository mWechatRepo;
    private KeyguardManager km;
    private int prevCount = 0;
    private AppSettings appSettings;

    /**
     * Holder idiom: INSTANCE is created lazily on first getInstance() call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class WechatManagerHolder {
        private static final WechatManager INSTANCE = new WechatManager();
    }

    private WechatManager() {

    }

    public static WechatManager getInstance() {
        return WechatManagerHolder.INSTANCE;
    }

    /**
     * Must run before any listener callback fires: the callbacks use executor, mWechatRepo,
     * appSettings and km set here.
     */
    public void init(ForegroundService service) {
        executor = service.getExecutor();
        mWechatRepo = service.getmWechatRepo();
        appSettings = service.getAppSettings();
        mWechatRepo.registerWechatListener(wechatMqttListener);
        MqttManager.getInstance().registerWechatListener(wechatMqttListener);
        km = (KeyguardManager) AppApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // Clearing stored messages first means the unread counter observed below starts from the
        // cleared state rather than from earlier messages.
        mWechatRepo.clearMessage();
        mWechatRepo.queryUnreadMessageCount().observe(service, count -> {
            AILog.d(TAG, "receive msg size: " + count + ", prev: " + prevCount);
            // A null count resets the baseline to 0, so the next non-null count above 0 counts as
            // a rise.
            if (count == null) {
                prevCount = 0;
                return;
            }
            // Speaking is triggered only when the unread count rises, e.g. 2 then 3. A drop or an
            // unchanged count just moves the baseline, so 3 then 1 then 2 triggers again on 2.
            if (count > prevCount && appSettings.isSpeakWechatMsg()) {
                prevCount = count;
                // The speaking widget is set only while the app is in the foreground; in the
                // background the baseline is still updated.
                if (!LiveState.getBackgroundState().isBackground()) {
                    DlgDmData.get().setSpeaking(new TextInputWidget("", true));
                }
            } else {
                prevCount = count;
            }
        });
    }

    /**
     * Unregisters from both sources registered in init; any callback arriving after this would
     * find executor and mWechatRepo null.
     */
    public void unInit() {
        MqttManager.getInstance().unRegisterWechatListener(wechatMqttListener);
        mWechatRepo.unRegisterWechatListener(wechatMqttListener);
        executor = null;
        mWechatRepo = null;
        appSettings = null;
    }


    /**
     * Delivers a result to MainActivity. If the app is in the background or another activity is on
     * top, the event is held in a one-shot resume listener and the app is brought to MainActivity.
     */
    private void safeShowWechat(final WechatResultBean wechatResultBean) {
        if (LiveState.getBackgroundState().getValue() || !(AppApplication.getInstance().getCurrentActivity() instanceof MainActivity)) {
            AppApplication.getInstance().registerOnActivityResumedListener(new AppApplication.OnActivityResumedListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // Other activities resuming are ignored; the listener removes itself only
                    // after MainActivity resumes, so the event is posted at most once.
                    if (activity instanceof MainActivity) {
                        RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_WECHAT, wechatResultBean);
                        AppApplication.getInstance().unRegisterOnActivityResumedListener(this);
                        // Same id as the foreground notification posted below, so that
                        // notification is removed once MainActivity is shown.
                        NotificationUtils.cancelNotificationById(Constant.NOTIFICATION_ID_WECHAT);
                    }
                }
            });

            // Remembers whether the user came from the navigation route screen, presumably so it
            // can be returned to afterwards.
            if (AppApplication.getInstance().getCurrentActivity() instanceof AmapRouteActivity) {
                GlobalInfo.setShouldBackNavigatePage(true);
            } else {
                GlobalInfo.setShouldBackNavigatePage(false);
            }

            // From the background the activity is started through a notification (id 10044); in
            // the foreground a plain route navigation is enough.
            if (LiveState.getBackgroundState().getValue()) {
                AppUtils.runActivityToForeground(
                     "/companionapp/activity/MainActivity",
                     MainActivity.class,
                     Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                     Constant.NOTIFICATION_ID_WECHAT,
                        AppSdk.get().getContext().getString(R.string.wechat_notifaction_title),
                        AppSdk.get().getContext().getString(R.string.wechat_notifaction_content));
            } else {
                if (!(AppApplication.getInstance().getCurrentActivity() instanceof MainActivity)) {
                    ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                }
            }
        } else {
            RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_WECHAT, wechatResultBean);
        }
    }

    /**
     * Same deferral as safeShowWechat, but targeting WechatSettingsActivity, and it never
     * navigates by itself.
     */
    private void safeShowWechatContact(final WechatResultBean wechatResultBean) {
        if (AppApplication.getInstance().getCurrentActivity() instanceof WechatSettingsActivity) {
            RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_WECHAT, wechatResultBean);
        } else {
            AppApplication.getInstance().registerOnActivityResumedListener(new AppApplication.OnActivityResumedListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity instanceof WechatSettingsActivity) {
                        RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_WECHAT, wechatResultBean);
                        AppApplication.getInstance().unRegisterOnActivityResumedListener(this);
                    }
                }
            });
        }
    }


    /**
     * Dialog state shared by all callbacks: userSelected and contacts carry a multi-match choice
     * from one turn to the next, and the two counters count consecutive empty inputs and failed
     * lookups.
     */
    private final WechatMqttListener wechatMqttListener = new WechatMqttListener() {
        private boolean userSelected;
        private String[] contacts;
        private int inputEmptyCount = 0;
        private int noContactCount = 0;

        @Override
        public void onGetApp(WechatBean bean) {
            // Each callback resets the counters for the other kinds of failure, so a counter only
            // grows while the same failure repeats.
            inputEmptyCount = 0;
            noContactCount = 0;

            if (!checkStateForWechat(bean)) {
                return;
            }
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(0);
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            safeShowWechat(wechatResultBean);
        }

        @Override
        public void onGetUser(WechatBean bean) {
            inputEmptyCount = 0;
            if (!checkStateForWechat(bean)) {
                return;
            }
            // The contact-sync check and the friend search are synchronous repository calls, so
            // they run on the executor.
            executor.execute(() -> {
                String toWechatUser = "";
                WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);


                // The explicit target name wins; the "any user" name is the fallback, and "" is
                // used when both are null so the message text below never ends in "null".
                if (wechatResultBean.getToWechatUser() == null) {
                    toWechatUser = wechatResultBean.getToWechatAnyUser();
                } else {
                    toWechatUser = wechatResultBean.getToWechatUser();
                }

                if (toWechatUser == null) {
                    toWechatUser = "";
                }

                // The sync flag is keyed by user id concatenated with device id, so it is per
                // account and device.
                boolean isContactSynced = mWechatRepo.isWechatContactUploadedSync(GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId());
                if (!isContactSynced) {
                    wechatResultBean.setCode(WechatConstant.WECHAT_CONTACTS_NOT_SYNCED);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.contact_not_synced));
                    wechatResultBean.setUserCount(0);
                    MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                    safeShowWechat(wechatResultBean);
                    return;
                }
                List<WechatFriend> weChatUserList = getWechatFriends(bean);
                AILog.d(TAG, "search friend result:" + weChatUserList.size());
                // At most 7 candidates are offered, e.g. 10 matches become the first 7 in the
                // ranked order from getWechatFriends.
                while (weChatUserList.size() > 7) {
                    weChatUserList.remove(weChatUserList.size() - 1);
                }
                int weChatUserSize = weChatUserList.size();
                wechatResultBean.setUserCount(weChatUserSize);

                // Result codes: 0 for exactly one contact, 9004 for several (the user must
                // choose), 9003 for none.
                if (weChatUserSize == 1) {
                    wechatResultBean.setCode(0);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
                    wechatResultBean.setToWechatUser(weChatUserList.get(0).getName());
                } else if (weChatUserSize > 1) {
                    wechatResultBean.setCode(WechatConstant.WECHAT_MULTIPLE_CONTACTS_FOUND);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_speak_select_user));
                    // Kept in the listener so onSelectUser can resolve the user's numeric choice
                    // against this list.
                    contacts = new String[weChatUserSize];
                    for (int i = 0; i < weChatUserSize; i++) {
                        contacts[i] = weChatUserList.get(i).getName();
                    }
                    wechatResultBean.setToWechatUserList(java.util.Arrays.asList(contacts));
                } else {
                    wechatResultBean.setCode(WechatConstant.WECHAT_NO_CONTACTS_FOUND);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.no_wechat_contact_found) + toWechatUser);
                    // Counts consecutive "not found" answers; it keeps growing until another
                    // callback resets it.
                    wechatResultBean.setNoContactCount(++noContactCount);
                }

                MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                safeShowWechat(wechatResultBean);
            });
        }

        @Override
        public void onSelectUser(WechatBean bean) {
            noContactCount = 0;

            if (!checkStateForWechat(bean)) {
                return;
            }

            // selectNum is 1-based: with 3 contacts only 1 to 3 are valid, and anything else is
            // answered with 9006.
            if (bean.getSelectNum() < 1 || bean.getSelectNum() > contacts.length) {
                WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
                wechatResultBean.setCode(WechatConstant.WECHAT_SELECT_CONTACT_OUT_OF_RANGE);
                wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
                wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_contact_select_out_of_range));
                MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                safeShowWechat(wechatResultBean);
                return;
            }

            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(0);
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            if (bean.getSelectNum() >= 1 && contacts.length > bean.getSelectNum() - 1) {
                wechatResultBean.setToWechatUser(contacts[bean.getSelectNum() - 1]);
            }
            wechatResultBean.setUserCount(1);
            // Tells the next onGetContent to skip the contact search, because the recipient has
            // already been chosen.
            userSelected = true;

            wechatResultBean.setMsgContent(bean.getMsgContent());
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            // Stored so onSendConfirm can still name the recipient if the later result lacks one.
            curWechatBean.setToWechatUser(wechatResultBean.getToWechatUser());
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            safeShowWechat(wechatResultBean);
        }

        @Override
        public void onGetContent(WechatBean bean) {
            noContactCount = 0;

            if (!checkStateForWechat(bean)) {
                return;
            }

            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            // Empty content is answered at once with 9010 and a growing empty-input count; no UI
            // is shown for it.
            if (TextUtils.isEmpty(bean.getMsgContent())) {
                wechatResultBean.setCode(9010);
                wechatResultBean.setEmptyInputCount(++inputEmptyCount);
                MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                return;
            }
            executor.execute(() -> {
                String toWechatUser = "";
                if (wechatResultBean.getToWechatUser() == null) {
                    toWechatUser = wechatResultBean.getToWechatAnyUser();
                } else {
                    toWechatUser = wechatResultBean.getToWechatUser();
                }

                if (toWechatUser == null) {
                    toWechatUser = "";
                }

                boolean isContactSynced = mWechatRepo.isWechatContactUploadedSync(GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId());
                if (!isContactSynced) {
                    wechatResultBean.setCode(WechatConstant.WECHAT_CONTACTS_NOT_SYNCED);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.contact_not_synced));
                    wechatResultBean.setUserCount(0);
                    MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                    safeShowWechat(wechatResultBean);
                    return;
                }

                // The flag is one-shot: it is cleared here, so a later turn searches contacts
                // again.
                if (userSelected) {
                    userSelected = false;
                    wechatResultBean.setCode(0);
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
                    wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
                    wechatResultBean.setUserCount(1);
                    curWechatBean.setToWechatUser(bean.getToWechatUser());
                    curWechatBean.setMsgContent(bean.getMsgContent());
                    curWechatBean.setDeviceid(bean.getDeviceid());
                } else {
                    // Unlike onGetUser, the match list is not cut to 7 here.
                    List<WechatFriend> weChatUserList = getWechatFriends(bean);
                    AILog.d(TAG, "search result:" + weChatUserList.size());

                    int weChatUserSize = weChatUserList.size();
                    wechatResultBean.setUserCount(weChatUserSize);

                    // Only a single unambiguous match is stored in curWechatBean as the pending
                    // message to send.
                    if (weChatUserSize == 1) {
                        wechatResultBean.setCode(0);
                        wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
                        wechatResultBean.setToWechatUser(weChatUserList.get(0).getName());
                        curWechatBean.setToWechatUser(weChatUserList.get(0).getName());
                        curWechatBean.setMsgContent(bean.getMsgContent());
                        curWechatBean.setDeviceid(bean.getDeviceid());
                    } else if (weChatUserSize > 1) {
                        wechatResultBean.setCode(WechatConstant.WECHAT_MULTIPLE_CONTACTS_FOUND);
                        wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_speak_select_user));
                        contacts = new String[weChatUserSize];
                        for (int i = 0; i < weChatUserSize; i++) {
                            contacts[i] = weChatUserList.get(i).getName();
                        }
                        wechatResultBean.setToWechatUserList(java.util.Arrays.asList(contacts));
                    } else {
                        wechatResultBean.setCode(WechatConstant.WECHAT_NO_CONTACTS_FOUND);
                        wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.no_wechat_contact_found) + toWechatUser);
                        wechatResultBean.setNoContactCount(++noContactCount);
                    }
                }
                wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
                MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
                safeShowWechat(wechatResultBean);
            });
        }

        @Override
        public void onSendConfirm(WechatBean bean) {
            inputEmptyCount = 0;
            noContactCount = 0;

            // A null bean means a confirmation with no payload; the pending message from
            // curWechatBean is reused and given the confirm action.
            if (bean == null) {
                bean = curWechatBean;
                bean.setAction("WECHAT_SEND_CONFIRM");
            }

            if (!checkStateForWechat(bean)) {
                return;
            }
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(0);
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);

            // The target name is passed twice together with the message content. The order of
            // these arguments must match the steps of the send_wechat click script.
            VirtualClickClient client = VirtualClickClient.get("com.tencent.mm", "微信");
            String toWechatUser = wechatResultBean.getToWechatUser() == null ? curWechatBean.getToWechatUser() : wechatResultBean.getToWechatUser();
            client.start(AppSdk.get().getContext(), AppApplication.getInstance().getString(R.string.send_wechat),
                    new String[]{toWechatUser, toWechatUser, wechatResultBean.getMsgContent()});

            safeShowWechat(wechatResultBean);

            // Removes the last notification posted by AppUtils, since the dialog no longer needs
            // to bring the app forward.
            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        @Override
        public void onSendCancel(WechatBean bean) {
            inputEmptyCount = 0;
            noContactCount = 0;

            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(0);
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            safeShowWechat(wechatResultBean);

            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }


        // Runs without checkStateForWechat, because blacklisting only touches the local
        // repository.
        @Override
        public void onScreenUser(WechatBean bean) {
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(0);
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_success));
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            mWechatRepo.moveToBlackList(wechatResultBean.getToWechatUser());
        }

        @Override
        public void onContactSyncStart() {
            // Passes no bean, so the result for a failed check carries no request fields.
            if (!checkStateForWechat(null)) {
                return;
            }

            WechatResultBean wechatResultBean = new WechatResultBean();
            wechatResultBean.setAction("WECHAT_CONTACT_SYNCHRONIZING");
            safeShowWechat(wechatResultBean);
        }

        @Override
        public void onContactSyncResult(boolean isSuccess) {
            // Opens the settings screen first; safeShowWechatContact then holds the event until
            // that screen resumes.
            if (!(AppApplication.getInstance().getCurrentActivity() instanceof WechatSettingsActivity)) {
                ARouter.getInstance().build("/wechat/activity/settings").navigation();
            }
            WechatResultBean wechatResultBean = new WechatResultBean();
            wechatResultBean.setAction(isSuccess ? "WECHAT_CONTACT_SYNCHRONIZE_SUCCESS" : "WECHAT_CONTACT_SYNCHRONIZE_FAIL");
            safeShowWechatContact(wechatResultBean);
        }

        // Ends the dialog: clears every piece of per-dialog state and posts directly without going
        // through safeShowWechat.
        @Override
        public void onDialogEnd() {
            userSelected = false;
            noContactCount = 0;
            inputEmptyCount = 0;

            WechatResultBean wechatResultBean = new WechatResultBean();
            wechatResultBean.setAction("WECHAT_DIALOG_END");
            RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_WECHAT, wechatResultBean);

            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }
    };

    /**
     * Looks up candidates by pinyin in three steps, each used only if the step before found
     * nothing: exact LIKE pattern, then %substring%, then fuzzy similarity over all friends.
     */
    private List<WechatFriend> getWechatFriends(WechatBean bean) {
        List<WechatFriend> friends;
        String toWechatUser = !TextUtils.isEmpty(bean.getToWechatUser()) ? bean.getToWechatUser() : bean.getToWechatAnyUser();

        if (TextUtils.isEmpty(toWechatUser)) {
            return new ArrayList<>();
        }
        // Pinyin supplied with the request is preferred; it is computed from the name only when
        // missing.
        String toWechatUserPy = !TextUtils.isEmpty(bean.getToWechatUserPy()) ? bean.getToWechatUserPy() : bean.getToWechatAnyUserPy();
        if (TextUtils.isEmpty(toWechatUserPy)) {
            toWechatUserPy = PinyinUtils.getPingYin(toWechatUser);
        }

        // Spaces are removed and "v" after x, j and q is written as "u" (those syllables write ü
        // as u), e.g. "xv ming" becomes "xuming", to match how friend pinyin is searched.
        toWechatUserPy = toWechatUserPy.replaceAll(" ", "");
        toWechatUserPy = toWechatUserPy.replaceAll("xv", "xu");
        toWechatUserPy = toWechatUserPy.replaceAll("jv", "ju");
        toWechatUserPy = toWechatUserPy.replaceAll("qv", "qu");

        friends = mWechatRepo.searchNamePinyinLike(toWechatUserPy);
        if (ArrayUtils.isEmpty(friends)) {
            friends = mWechatRepo.searchNamePinyinLike("%" + toWechatUserPy + "%");
        }
        if (ArrayUtils.isEmpty(friends)) {
            friends = searchSimilarityPinyins(toWechatUserPy, mWechatRepo.queryFriendsSync());
        }

        if (!ArrayUtils.isEmpty(friends)) {
            // Ranks by how close each name's length is to the spoken name, then moves an exact
            // name match to the front. The break right after the move stops iterating the list
            // that was just changed.
            Collections.sort(friends, new LengthComparator(toWechatUser));

            for (WechatFriend wechatFriend : friends) {
                if (TextUtils.equals(wechatFriend.getName(), toWechatUser)) {
                    friends.remove(wechatFriend);
                    friends.add(0, wechatFriend);
                    Log.d(TAG, "getWechatFriends: 使用云端返回的名称排序到第一个：friends = " + wechatFriend.getName());
                    break;
                }
            }
        }

        // The fuzzy step can return null, so callers always get a list.
        return friends == null ? new ArrayList<WechatFriend>() : friends;
    }

    /**
     * Returns only the friends at the highest similarity seen, or null when none reaches 0.8.
     */
    private List<WechatFriend> searchSimilarityPinyins(String originPinyin, List<WechatFriend> friends) {
        double biggestSimilarity = 0.8; // 置信阈值
        Map<Double, List<WechatFriend>> resultMap = new ArrayMap<>();
        if (friends != null) {
            for (WechatFriend friend : friends) {
                for (String pinyin : PinYinResolver.hz2py(friend.getName())) {
                    pinyin = pinyin.replaceAll("\\$", "");
                    double confidence = StringUtils.similarity(originPinyin, pinyin);
                    if (confidence > 0.5) {
                        AILog.d(TAG, "confidence :" + confidence + "\t similarityPinyin :" + pinyin + " originPinyin :" + originPinyin);
                    }
                    // The threshold rises to each accepted score, so later friends must match or
                    // beat it. For example, scores 0.85, 0.9, 0.9 in that order return just the
                    // two 0.9 friends.
                    if (confidence >= biggestSimilarity) {
                        List<WechatFriend> friendList;

                        // Keys are exact Double values, so friends are grouped only when their
                        // scores are exactly equal.
                        if (resultMap.keySet().contains(confidence)) {
                            friendList = resultMap.get(confidence);
                        } else {
                            friendList = new ArrayList<>();
                        }
                        friendList.add(friend);
                        resultMap.put(confidence, friendList);
                        biggestSimilarity = confidence;
                        // Only the first qualifying reading of a name is used, so a friend is
                        // added at most once.
                        break;
                    }

                }
            }
            AILog.e(TAG, "highest similarity =" + biggestSimilarity + " pinyin =" + originPinyin);
        }

        List<WechatFriend> friendList = resultMap.get(biggestSimilarity);
        if (!ArrayUtils.isEmpty(friendList)) {
            for (WechatFriend friend : friendList) {
                AILog.e(TAG, friend.getNamePinyin());
            }
        }

        return friendList;
    }

    /**
     * Orders friends by how far their name length is from the spoken name. For a spoken name of
     * length 2, names of length 3 and 5 differ by 1 and 3, so the length-3 name comes first.
     */
    private class LengthComparator implements Comparator<WechatFriend> {
        private String name;

        public LengthComparator(String name) {
            this.name = name;
        }

        @Override
        public int compare(WechatFriend lhs, WechatFriend rhs) {
            // With no reference name all elements compare equal; Collections.sort is stable, so
            // the search order is kept.
            if (name == null) {
                return 0;
            }

            if (lhs == rhs) {
                return 0;
            }
            // Null friends, then friends with null names, sort before all others.
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }

            if (TextUtils.equals(lhs.getName(), rhs.getName())) {
                return 0;
            }

            if (lhs.getName() == null) {
                return -1;
            }
            if (rhs.getName() == null) {
                return 1;
            }

            return Integer.compare(Math.abs(lhs.getName().length() - name.length()), Math.abs(rhs.getName().length() - name.length()));
        }
    }


    /**
     * Copies the request fields into a new result; a null bean gives an empty result with only
     * defaults.
     */
    private WechatResultBean getWechatResultFromWechatBean(WechatBean bean) {
        WechatResultBean result = new WechatResultBean();
        if (bean == null) {
            return result;
        }
        result.setAction(bean.getAction());
        result.setToWechatUser(bean.getToWechatUser());
        result.setToWechatUserPy(bean.getToWechatUserPy());
        result.setToWechatAnyUser(bean.getToWechatAnyUser());
        result.setToWechatAnyUserPy(bean.getToWechatAnyUserPy());
        result.setMsgType(bean.getMsgType());
        result.setMsgContent(bean.getMsgContent());

        // Spaces are removed from the message content carried in the result.
        if (!TextUtils.isEmpty(bean.getMsgContent())) {
            result.setMsgContent(bean.getMsgContent().replaceAll(" ", ""));
        }

        return result;
    }

    /**
     * 检测当前是否符合微信语音的操作
     */
    private boolean checkStateForWechat(WechatBean bean) {
        // 1. 检测当前是否需要过锁屏
        // 2. 检测手机中是否安装微信应用
        // 3. 检测手机助手是否开启辅助功能权限
        if (km.isKeyguardLocked()) {
            // A locked screen is only reported to the device (9002); unlike the other failures,
            // nothing is shown in the app.
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(9002);
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.app_screen_lock));
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            return false;
        }

        if (!AppUtils.isWeiXinClientAvailable(AppApplication.getInstance())) {
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(9001);
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_err_wechat_not_install));
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            safeShowWechat(wechatResultBean);
            return false;
        }

        // Sending relies on an accessibility service clicking through WeChat, so that permission
        // is required (9007).
        VirtualClickClient client = VirtualClickClient.get("com.tencent.mm", "微信");
        if (!client.isAccessibilityEnabled()) {
            WechatResultBean wechatResultBean = getWechatResultFromWechatBean(bean);
            wechatResultBean.setCode(WechatConstant.WECHAT_ASSISTNAT_PERMISSION_UNGRANT);
            wechatResultBean.setDeviceid(GlobalInfo.getCurrentDeviceId());
            wechatResultBean.setMessage(AppApplication.getInstance().getString(R.string.wechat_err_assitant_permission_not_grant));
            MqttManager.getInstance().publishWechatMessage(bean.getDeviceid(), wechatResultBean);
            safeShowWechat(wechatResultBean);
            return false;
        }

        return true;
    }

}
