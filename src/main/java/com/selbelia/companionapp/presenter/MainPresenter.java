/*
 * Runs the main screen's logic for a companion app: it fetches device types and the bound device
 * list from the server, checks for app upgrades and shows a version dialog, handles unbinding and
 * QR scan results, and turns WeChat and phone-call dialog events from the RxBus into on-screen
 * widgets. Network callbacks feed results back through the view interface, GlobalInfo or
 * SharedPrefs. Every retrofit and okhttp call is kept in a list so that detach can cancel it.
 * Detach also clears pending handler posts and disposes the bus subscription. The event handling
 * needs the presenter to be built with a MainActivity, because only then is the activity field set
 * and the subscription made.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.wechat.DlgDmData;
import com.quavador.companion.module.wechat.WechatSettingsActivity;
import com.quavador.companion.module.wechat.widget.HelpWidget;
import com.quavador.companion.module.wechat.widget.ListWidget;
import com.quavador.companion.module.wechat.widget.PhoneConfirmWidget;
import com.quavador.companion.module.wechat.widget.TextInputWidget;
import com.quavador.companion.module.wechat.widget.TextOutputWidget;
import com.quavador.companion.module.wechat.widget.WechatSendConfirmWidget;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.VersionDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.companionapp.sdk.entity.device.DeviceStatus;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.entity.user.UpgradeDataBean;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.entity.wechat.WechatConstant;
import com.quavador.companionapp.sdk.entity.wechat.WechatResultBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.product.ProductConfigManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppDataStoreManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.contact.MainContact;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Presenter for the main screen, bound to MainContact.view through BasePresenterImpl, which
 * supplies the nullable view field checked before each view call.
 */
public class MainPresenter extends BasePresenterImpl<MainContact.view> implements MainContact.presenter{
    private static final String TAG = "MainPresenter";
    /**
     * Retrofit calls started here, stored so that detach can cancel any that are still running.
     */
    private List<Call> mCalls = new ArrayList<>();
    /**
     * OkHttp calls started here, kept apart from mCalls because they are a different type with
     * their own cancel method.
     */
    private List<okhttp3.Call> okCall = new ArrayList<>();
    private Activity mContext;
    /**
     * Presenter-owned copy of the last device list handed to the view. getDeviceData replaces it
     * and setData refills it.
     */
    private List<DeviceBean> mDevList;
    /**
     * Upgrade info read from GlobalInfo in update. The cancel button of the dialog reads its
     * version to store it as the ignored version.
     */
    private UpgradeDataBean upgradeDataBean;
    /**
     * Dialog created anew on each update that decides to show it. The listener dismisses whichever
     * instance was created last.
     */
    private VersionDialog versionDialog;
    /**
     * The context cast to MainActivity. It stays null when the presenter is built with any other
     * Activity.
     */
    private MainActivity activity;
    /**
     * Main-looper handler used to delay widget display by 40 ms after the input text is cleared.
     * Detach drops its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Live RxBus subscription. It is replaced on each subscribe and set to null once it is
     * disposed.
     */
    private Disposable wechatSubscribe;
    private int retryCount = 0;

    /**
     * Shared by both the optional and the compulsory dialog. OK asks the view for permissions, and
     * Cancel records the refusal.
     */
    VersionDialog.DialogListener dialogListener = new VersionDialog.DialogListener() {
        @Override
        public void onClickOk() {
            // Dismiss first, so the permission request that follows is not shown behind the
            // dialog.
            versionDialog.dismiss();
            if(view!=null){
                view.getRequestPermission();
            }
        }

        @Override
        public void onClickCancel() {
            // Saves the declined version under IGNORE_UPDATE_VERSION so that other code can skip
            // it. This class never reads that key back.
            if(upgradeDataBean!=null){
                SharedPrefs.putValue(mContext, "IGNORE_UPDATE_VERSION", upgradeDataBean.getVersion());
            }
            // COME_FROM_SPLASH = 0 makes a later optional update() return early, so the optional
            // dialog is not shown again this way until the flag is reset.
            SharedPrefs.putValue(mContext, "COME_FROM_SPLASH", 0);
            versionDialog.dismiss();
        }
    };

    /**
     * The view goes to the base class. The context is also kept for resources, SharedPrefs, toasts
     * and starting activities.
     */
    public MainPresenter(MainContact.view view, Activity mContext) {
        super(view);
        this.mContext = mContext;
        //订阅微信消息
        if(this.mContext instanceof MainActivity){
            activity = (MainActivity) this.mContext;
            subscribeWechatMessage();
        }

    }

    /**
     * Any earlier subscription is disposed before the new one is made, so events are never
     * delivered twice. Events are observed on the main thread because every branch touches UI
     * widgets or starts activities.
     */
    private void subscribeWechatMessage(){
        destroySubscribe();
        wechatSubscribe = RxBus.getDefault().toObservableRxEvent().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                // SHOW_WECHAT carries a WechatResultBean. Its action string picks the dialog step,
                // and its code picks success (0) or one of the WechatConstant error screens.
                if (rxEvent.event == ConstantRxBus.SHOW_WECHAT) {
                    // A payload of any other type is ignored. This also rejects a null obj, since
                    // instanceof is false for null.
                    if(!(rxEvent.obj instanceof WechatResultBean)){
                        return ;
                    }

                    WechatResultBean wechatMsg = (WechatResultBean) rxEvent.obj;
                    switch (wechatMsg.getAction()) {
                        case "WECHAT_GET_APP"://推送消息内容
                            if (wechatMsg.getCode() == 0) {
                                // Code 0 means the WeChat flow started, so the user is prompted
                                // for a reply text.
                                activity.showInputText(mContext.getString(R.string.send_wechat_reply));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_ASSISTNAT_PERMISSION_UNGRANT) {//没授权显示
                                // The HelpWidget gets the server message, a button label and a
                                // target. Here the target is the system accessibility-settings
                                // action string.
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_accessibility_open), "android.settings.ACCESSIBILITY_SETTINGS"));
                            } else if(wechatMsg.getCode() == WechatConstant.WECHAT_CONTACTS_NOT_SYNCED){
                                // Unsynced contacts lead to an in-app route string instead of a
                                // system settings action.
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/activity/settings"));
                            }
                            break;

                        case "WECHAT_GET_USER"://推送消息内容
                            if (wechatMsg.getCode() == 0) {
                                // The format string fills in the recipient name, and the text is
                                // shown as the next prompt for input.
                                String showGetUser = String.format(mContext.getString(R.string.wechat_show_get_user), wechatMsg.getToWechatUser());
                                activity.showInputText(showGetUser);
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_MULTIPLE_CONTACTS_FOUND) {
                                //一个用户名两个群
                                showMultipleWechatContacts(wechatMsg.getToWechatUserList().toArray(new String[0]));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_NO_CONTACTS_FOUND) {
                                activity.showInputText(wechatMsg.getMessage());
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_ASSISTNAT_PERMISSION_UNGRANT) {//没授权显示
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_accessibility_open), "android.settings.ACCESSIBILITY_SETTINGS"));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_CONTACTS_NOT_SYNCED){
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/activity/settings"));
                            }

                            break;
                        case "WECHAT_SELECT_USER":
                            if (wechatMsg.getCode() == 0) {
                                // Content counts as present only when it is non-empty and is not
                                // the literal "$extra.msgContent$" placeholder. Only then is the
                                // confirm card shown. Otherwise the user is asked for the message,
                                // just as in WECHAT_GET_USER.
                                if (!TextUtils.isEmpty(wechatMsg.getMsgContent()) && !"$extra.msgContent$".equals(wechatMsg.getMsgContent())) {
                                    showWechatContentConfirm(wechatMsg);
                                } else {
                                    String showGetUser = String.format(mContext.getString(R.string.wechat_show_get_user), wechatMsg.getToWechatUser());
                                    activity.showInputText(showGetUser);
                                }
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_ASSISTNAT_PERMISSION_UNGRANT) {//没授权显示
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_accessibility_open), "android.settings.ACCESSIBILITY_SETTINGS"));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_CONTACTS_NOT_SYNCED){
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/activity/settings"));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_SELECT_CONTACT_OUT_OF_RANGE) {
                                // The server message is shown as input text when the selected
                                // index falls outside the offered list.
                                activity.showInputText(wechatMsg.getMessage());
                            }

                            break;
                        case "WECHAT_GET_CONTENT":
                            if (wechatMsg.getCode() == 0) {
                                // Recipient and content are both known, so the user goes straight
                                // to the send-confirmation card.
                                showWechatContentConfirm(wechatMsg);
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_MULTIPLE_CONTACTS_FOUND) {
                                //一个用户名两个群
                                showMultipleWechatContacts(wechatMsg.getToWechatUserList().toArray(new String[0]));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_NO_CONTACTS_FOUND) {
                                activity.showInputText(wechatMsg.getMessage());
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_ASSISTNAT_PERMISSION_UNGRANT) {//没授权显示
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_accessibility_open), "android.settings.ACCESSIBILITY_SETTINGS"));
                            } else if (wechatMsg.getCode() == WechatConstant.WECHAT_CONTACTS_NOT_SYNCED){
                                activity.showWidget(new HelpWidget(wechatMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/activity/settings"));
                            }
                            break;

                        case "WECHAT_SEND_CONFIRM":
                            if (wechatMsg.getCode() == 0) {
                                // The format string gets two arguments in order: the recipient,
                                // then the message content.
                                String showSendConfirm = String.format(mContext.getString(R.string.wechat_show_send_confirm), wechatMsg.getToWechatUser(), wechatMsg.getMsgContent());
                                activity.showWidget(new TextInputWidget(showSendConfirm, true));
                            }
                            //状态恢复
                            DlgDmData.get().setStatusIdle();
                            break;
                        case "WECHAT_SEND_CANCEL":
                            if (wechatMsg.getCode() == 0) {
                                activity.showWidget(new TextInputWidget(mContext.getString(R.string.wechat_ok), true));
                            }
                            //状态恢复
                            DlgDmData.get().setStatusIdle();
                            break;

                        case "WECHAT_DIALOG_END":
                            // End of dialog closes the last text box on the activity. No widget is
                            // shown.
                            activity.closeDialog();
                            break;
                    }
                } else if (rxEvent.event == ConstantRxBus.SEND_WECHAT) {
                    // SEND_WECHAT uses argString instead of obj to choose an action. Strings that
                    // are not listed are ignored.
                    switch (rxEvent.argString) {
                        case "WECHAT_GET_APP":
                            activity.showInputText(mContext.getString(R.string.send_wechat_reply));
                            break;
                        case "WECHAT_GO_SET":
                            Intent intent = new Intent(mContext, WechatSettingsActivity.class);
                            // NEW_TASK is added because mContext is only typed as Activity here,
                            // and the flag lets the launch work from any context type.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            break;
                    }
                } else if (rxEvent.event == ConstantRxBus.CLOSE_WECHAT) {
                    // CLOSE_WECHAT is passed on to the device over MQTT. No UI changes here.
                    MqttManager.getInstance().publishWechatDialogEndMessage();
                } else if (rxEvent.event == ConstantRxBus.SHOW_PHONE){
                    if(!(rxEvent.obj instanceof PhoneResultBean)){
                        return ;
                    }
                    // Phone events follow the same pattern as WeChat: action string for the step,
                    // integer code for the outcome.
                    PhoneResultBean phoneMsg = (PhoneResultBean) rxEvent.obj;
                    switch (phoneMsg.getAction()) {
                        case "PHONE_GET_APP"://推送消息内容
                            if (phoneMsg.getCode() == 0) {
                                activity.showInputText(mContext.getString(R.string.send_phone_reply));
                            } else if(phoneMsg.getCode() == 9005){
                                // Code 9005 always leads to the phone settings route. Note the
                                // capital "Activity" in this path, unlike the WeChat route.
                                activity.showWidget(new HelpWidget(phoneMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/Activity/PhoneSettingActivity"));
                            }
                            break;
                        // These four actions share one handler. Each one that succeeds returns a
                        // single resolved contact to confirm.
                        case "PHONE_SELECT_USER_RELATIVE"://根据关系输入名字
                        case "PHONE_SELECT_USER_OPERATOR_PLACE"://网络+地点
                        case "PHONE_SELECT_USER_PART_POSITION"://部位（家庭、工作、手机...）
                        case "PHONE_GET_USER"://推送消息内容
                            if (phoneMsg.getCode() == 0) {
                                // The one-element list gives back the same bean, so this has the
                                // same effect as showPhoneConfirm(phoneMsg).
                                ArrayList<PhoneResultBean> phoneUserList = new ArrayList<>();
                                phoneUserList.add(phoneMsg);
                                showPhoneConfirm(phoneUserList.get(0));
                            } else if (phoneMsg.getCode() == 9003) {
                                // Code 9003 only shows the server message as the next input
                                // prompt.
                                activity.showInputText(phoneMsg.getMessage());
                            } else if(phoneMsg.getCode() == 9005){
                                activity.showWidget(new HelpWidget(phoneMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/Activity/PhoneSettingActivity"));
                            }
                            break;
                        case "PHONE_SELECT_USER"://选择用户
                            if (phoneMsg.getCode() == 0) {
                                ArrayList<PhoneResultBean> phoneUserList = new ArrayList<>();
                                phoneUserList.add(phoneMsg);
                                showPhoneConfirm(phoneUserList.get(0));
                            } else if(phoneMsg.getCode() == 9005){
                                activity.showWidget(new HelpWidget(phoneMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/Activity/PhoneSettingActivity"));
                            } else if (phoneMsg.getCode() == 9006) {
                                // For PHONE_SELECT_USER, code 9006 shows the server message as
                                // input text. Any other non-zero code shows nothing.
                                activity.showInputText(phoneMsg.getMessage());
                            }

                            break;
                        case "PHONE_GET_NUMBER":
                            if (phoneMsg.getCode() == 0) {
                                showPhoneConfirm(phoneMsg);
                            } else if(phoneMsg.getCode() == 9005){
                                activity.showWidget(new HelpWidget(phoneMsg.getMessage(), mContext.getResources().getString(R.string.help_go_to_sync), "/wechat/Activity/PhoneSettingActivity"));
                            }

                            break;
                        case "PHONE_SEND_CONFIRM":
                            if (phoneMsg.getCode() == 0) {
                                // Unlike WeChat send-confirm, phone confirm shows plain input text
                                // instead of a TextInputWidget.
                                activity.showInputText(mContext.getString(R.string.wechat_ok));
                            }
                            //状态恢复
                            DlgDmData.get().setStatusIdle();
                            break;
                        case "PHONE_SEND_CANCEL":
                            if (phoneMsg.getCode() == 0) {
                                activity.showWidget(new TextInputWidget(mContext.getString(R.string.wechat_ok), true));
                            }
                            //状态恢复
                            DlgDmData.get().setStatusIdle();
                            break;

                        case "PHONE_GO_SET":
                            // The phone settings screen is opened through ARouter by path, not by
                            // an explicit Intent.
                            ARouter.getInstance().build("/wechat/Activity/PhoneSettingActivity").navigation();
                            break;
                        case "PHONE_DIALOG_END"://对话结束，关闭最后一条文本框
                            activity.closeDialog();
                            break;
                    }

                } else if(rxEvent.event == ConstantRxBus.SHOW_PHONE_LIST){
                    // Only the container type is checked. The elements are assumed to be
                    // PhoneResultBean and are cast when showMultiplePhoneContacts reads them.
                    if(!(rxEvent.obj instanceof ArrayList)){
                        return ;
                    }
                    //多联系人列表
                    ArrayList<PhoneResultBean> phoneUserList = (ArrayList<PhoneResultBean>) rxEvent.obj;
                    showMultiplePhoneContacts(phoneUserList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors thrown inside the consumer end the subscription under RxJava rules, so
                // later events are lost until subscribeWechatMessage runs again.
                Log.e(TAG, "rxSubscription throwable = " + throwable);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The input line is cleared first. The title and confirm card follow 40 ms later on the main
     * looper, so they appear after the cleared input.
     */
    private void showWechatContentConfirm(final WechatResultBean wechatResultBean) {
        activity.showInputText("");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Two widgets in a row: a title text, then the card showing recipient and content.
                activity.showWidget(new TextOutputWidget(mContext.getString(R.string.wechat_send_confirm_title)));
                activity.showWidget(new WechatSendConfirmWidget(wechatResultBean.getToWechatUser(), wechatResultBean.getMsgContent()));
            }
        }, 40);
    }

    /**
     * Same two-step display as the WeChat confirm, but with the phone title and a
     * PhoneConfirmWidget built from contact name and number.
     */
    private void showPhoneConfirm(final PhoneResultBean wechatResultBean) {
        activity.showInputText("");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.showWidget(new TextOutputWidget(mContext.getString(R.string.phone_confirm_title)));
                activity.showWidget(new PhoneConfirmWidget(wechatResultBean.getPhoneUser(), wechatResultBean.getPhoneNumber()));
            }
        }, 40);

    }

    /**
     * 多个联系人在屏幕上
     * @param strs
     */
    public void showMultipleWechatContacts(String[] strs) {
        // Clears the input, turns each contact name into a list item that has only a title, then
        // shows a prompt and the list after 40 ms.
        activity.showInputText("");
        ArrayList<ListWidget.ItemWidget> itemList = new ArrayList<>();
        for (String str : strs) {
            ListWidget.ItemWidget item = new ListWidget.ItemWidget();
            item.setTitle(str);
            itemList.add(item);
        }

        // Page size is the contact count capped at WechatConstant.MAX_PER_PAGE. For example, with
        // 3 names and a cap above 3, per_page is 3.
        int per_page = strs.length < WechatConstant.MAX_PER_PAGE ? strs.length : WechatConstant.MAX_PER_PAGE;
        int page_count = strs.length / per_page;
        if (strs.length % per_page > 0) {
            page_count++;
        }
        String weichat = mContext.getString(R.string.source_weichat);
        // The arguments passed in are the total count, the page size, the items, an app-resource
        // icon URI and the source label.
        final ListWidget listWidget = new ListWidget(1, 1, strs.length, per_page, itemList, "android.resource://com.selbelia.companionapp/drawable/speech_ico_skill_wechat", weichat);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.showWidget(new TextOutputWidget(mContext.getString(R.string.wechat_speak_select_user)));
                activity.showWidget(listWidget);
            }
        }, 40);
    }

    /**
     * 多个联系人在屏幕上
     * @param phoneUserList
     */
    public void showMultiplePhoneContacts(final ArrayList<PhoneResultBean> phoneUserList) {
        // Each phone contact becomes a list item with the name as title, the number as subtitle,
        // and a label built from place and operator.
        activity.showInputText("");
        ArrayList<ListWidget.ItemWidget> itemList = new ArrayList<>();
        for (PhoneResultBean phoneResultBean : phoneUserList) {
            ListWidget.ItemWidget item = new ListWidget.ItemWidget();
            item.setTitle(phoneResultBean.getPhoneUser());
            item.setSubTitle(phoneResultBean.getPhoneNumber());
            // Label example: place "A" and operator "B" give "A B". An empty or null place gives
            // just "B".
            item.setLabel(TextUtils.isEmpty(phoneResultBean.getPlace()) ? phoneResultBean.getOperator() : (phoneResultBean.getPlace() + " " + phoneResultBean.getOperator()));
            itemList.add(item);
        }

        // Phone lists use a fixed cap of 7 per page. For example, 10 contacts give per_page 7, and
        // 4 contacts give 4.
        int per_page = phoneUserList.size() < 7 ? phoneUserList.size() : 7;
        int page_count = phoneUserList.size() / per_page;
        if (phoneUserList.size() % per_page > 0) {
            page_count++;
        }
        String weichat = mContext.getString(R.string.source_phone);
        final ListWidget listWidget = new ListWidget(1, 1, phoneUserList.size(), per_page, itemList, "android.resource://com.selbelia.companionapp/drawable/ico_skill_phone", weichat);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String showGetUser = null;
                // A single match gets a prompt naming that contact. Two or more share the generic
                // "select user" text taken from the WeChat strings.
                if (phoneUserList.size() == 1) {
                    showGetUser = String.format(mContext.getString(R.string.phone_show_get_user), phoneUserList.get(0).getPhoneUser());

                } else {
                    showGetUser = mContext.getString(R.string.wechat_speak_select_user);
                }
                activity.showWidget(new TextOutputWidget(showGetUser));
                activity.showWidget(listWidget);
            }
        }, 40);
    }

    @Override
    public void initDeviceData() {
        //获取从服务器获取设备类型名与logo图标匹配
        Call deviceTypeListCall = AppSdk.get().getDeviceApiClient().getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> deviceTypeBeans) {
                Gson gson = new Gson();
                // Serializes the beans with an explicit List type so that Gson writes a JSON array
                // and not a single object.
                JsonArray asJsonArray = gson.toJsonTree(deviceTypeBeans, new TypeToken<List<DeviceTypeBean>>() {
                }.getType()).getAsJsonArray();
                Log.i(TAG, "deviceTypeBeans : " + asJsonArray.toString());
                // A JsonArray prints at least "[]". So an empty server list still replaces the
                // stored config with an empty array.
                if (!TextUtils.isEmpty(asJsonArray.toString())) {
                    DeviceTypeDao deviceTypeDao = new DeviceTypeDao(AppApplication.getInstance());
                    DeviceTypeDb deviceTypeDb = new DeviceTypeDb();
                    // The whole array is stored as one JSON string in a single row, not as one row
                    // per type.
                    deviceTypeDb.setConfig(asJsonArray.toString());
                    //清空原来数据
                    deviceTypeDao.deleteAll();
                    //插入新数据
                    deviceTypeDao.insert(deviceTypeDb);
                }
                // The default product config is loaded before the device list is requested, on
                // both the success and the failure path.
                ProductConfigManager.getDefaultProductConfig();
                getDeviceData(false);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure : " + errMsg);
                ProductConfigManager.getDefaultProductConfig();
                getDeviceData(false);
            }
        });
        if (deviceTypeListCall != null) {
            mCalls.add(deviceTypeListCall);
        }
    }

    @Override
    public void getDeviceData(final boolean init) {
        // A fresh list is made per call, so a list the view got earlier is not changed by this
        // request.
        mDevList = new ArrayList<>();
        okhttp3.Call queryDeviceCall = AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                // In ODM mode, a null or empty list clears the stored device info, opens the
                // welcome page and finishes this activity. Otherwise a non-null list goes straight
                // to setData, which needs it to be non-null for addAll and toString.
                if (GlobalInfo.itIsOdm) {
                    if (deviceBeans == null || deviceBeans.size() <= 0) {
                        GlobalInfo.clearAllDeviceInfo();
                        ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                        mContext.finish();
                    } else {
                        setData(deviceBeans, init);
                    }
                } else {
                    if (deviceBeans != null) {
                        setData(deviceBeans, init);
                    }
                    // Outside ODM mode an empty list still goes to the view through setData, and
                    // the stored device info is then cleared.
                    if (deviceBeans != null && deviceBeans.size() == 0) {
                        GlobalInfo.clearAllDeviceInfo();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure only a log is written. The view keeps whatever list it had before.
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (queryDeviceCall != null) {
            okCall.add(queryDeviceCall);
        }
    }

    /**
     * Copies the server list into mDevList, then notifies the view. The view gets the presenter's
     * list, not the callback's.
     */
    private void setData(List<DeviceBean> deviceBeans, boolean init) {
        if (mDevList.size() > 0) {
            mDevList.clear();
        }
        mDevList.addAll(deviceBeans);
        Log.e(TAG, "queryDevices b = " + init + " , deviceBeans = " + deviceBeans.toString());
        if (view != null) {
            // view.init(true) runs before setDeviceData, so the view is set up before the list
            // arrives.
            if (init) {
                view.init(true);
            }
            view.setDeviceData(mDevList);
        }
    }

    @Override
    public void update() {
        boolean isNeedUpgrade = SharedPrefs.getValue(mContext, "need_upgrade", false);
        upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        String compulsory = SharedPrefs.getValue(mContext, "compulsory", "");
        // Defaults to 1, so the optional dialog can show until Cancel writes 0.
        int needShow = SharedPrefs.getValue(mContext, "COME_FROM_SPLASH", 1);
        Log.i(TAG, "DownLoadManger 是否需要升级" + isNeedUpgrade + " , compulsory = " + compulsory + " , needShow = " + needShow + ", upgradeDataBean = " + upgradeDataBean);
        // With an optional upgrade, the COME_FROM_SPLASH flag alone decides whether the dialog is
        // skipped.
        if (compulsory.equals("0")) {// 首先判断是否非强制升级
            if (needShow == 0){
                return;
            }

            // Status 1 is required in both branches before a dialog is built. Otherwise only a log
            // is written.
            if(upgradeDataBean!=null&&upgradeDataBean.getStatus() == 1){
                // The optional case passes true as the last VersionDialog argument, and the
                // compulsory case passes false.
                versionDialog = new VersionDialog(mContext,upgradeDataBean.getVersion(),upgradeDataBean.getChange_notes(),true);
                versionDialog.setListener(dialogListener);
                // Not cancelable in both cases, so the dialog can only be closed through the
                // listener's OK or Cancel.
                versionDialog.setCancelable(false);
                versionDialog.showDialog();
            }else{
                Log.e(TAG, "update upgradeDataBean null 1 !! ");
            }
        } else if (compulsory.equals("1")) {
            if(upgradeDataBean!=null&&upgradeDataBean.getStatus() == 1){
                versionDialog = new VersionDialog(mContext,upgradeDataBean.getVersion(),upgradeDataBean.getChange_notes(),false);
                versionDialog.setListener(dialogListener);
                versionDialog.setCancelable(false);
                versionDialog.showDialog();
            }else{
                Log.e(TAG, "update upgradeDataBean null 2 !! ");
            }
        }
    }

    @Override
    public void getDeviceNetState(int requestCode,Intent data) {
        if(data!=null){
            Bundle bundle = data.getExtras();
            if(bundle==null){
                return;
            }
            if(bundle.getInt("result_type")==1){
                String result = bundle.getString("result_string");
                Log.d(TAG,"getDeviceNetState 解析结果 "+result);
                // A result containing "userId=" is split on "=". For example, "userId=abc" gives
                // ["userId","abc"], and "abc" is the value looked up.
                if(result.contains("userId=")){
                    String[] userId = result.split("=");
                    if(userId.length>1){
                        Log.d(TAG, "getDeviceNetState: "+userId[1]);
                        qrCodeQueryUserInfo(userId[1]);
                    }
                }else {
                    // Text without "userId=" shows the same toast as result_type 2.
                    CusomToast.show(mContext,mContext.getString(R.string.sweep_code_msg4));
                }
            }else if(bundle.getInt("result_type")==2){
                CusomToast.show(mContext,mContext.getString(R.string.sweep_code_msg4));
            }
        }
    }

    /**
     * Asks the server for the user behind the scanned value. Success and failure are only logged
     * here.
     */
    private void qrCodeQueryUserInfo(final String sessionId) {
        Call queryUserCall = AppSdk.get().getUserApiClient().queryUserInfo(sessionId, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null)
                    return;
                Log.d(TAG, "queryUserInfo userInfo = " + userInfo.toString());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (queryUserCall != null) {
            mCalls.add(queryUserCall);
        }
    }

    @Override
    public void getVersionUpgrade() {
        // A char plus a String concatenates, so version name "1.2.0" is sent as "V1.2.0".
        AppSdk.get().getUserApiClient().getVersionUpgrade('V' + AppUtils.getAppVersionName(mContext), new Callback<UpgradeDataBean>() {
            @Override
            public void onSuccess(UpgradeDataBean upgradeDataBean) {
                if (upgradeDataBean != null) {
                    GlobalInfo.setUpgradeDataBean(upgradeDataBean);
                    Log.d(TAG,"getVersionUpgrade onSuccess: "+upgradeDataBean.toString());
                    String url = upgradeDataBean.getApp_url();
                    String md5 = upgradeDataBean.getSalt();
                    // The compulsory value is turned into a String by appending "", because
                    // update() compares it with "0" and "1".
                    String compulsory = upgradeDataBean.getCompulsory() + "";
                    SharedPrefs.putValue(mContext, "need_upgrade", true);
                    SharedPrefs.putValue(mContext, "package_md5", md5);
                    SharedPrefs.putValue(mContext, "apk_url", url);
                    SharedPrefs.putValue(mContext, "compulsory", compulsory);
                    // update() runs after the prefs and GlobalInfo are written, because it reads
                    // those same keys back.
                    update();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

                Log.e(TAG, "getVersionUpgrade onFailure errCode : " + errCode + " , errMsg = " + errMsg);
                // Failure clears need_upgrade but leaves any earlier compulsory value in place.
                SharedPrefs.putValue(mContext, "need_upgrade", false);
            }
        });
    }

    @Override
    public void getDeviceStatus() {
        if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
            if(view!=null){
                view.stopAnimation();
            }
        } else {
            Call deviceStatusCall = AppSdk.get().getDeviceApiClient().getDeviceStatus(new Callback<DeviceStatus>() {
                @Override
                public void onSuccess(DeviceStatus deviceStatus) {

                    // The literal goes first in equals, so a null status counts as offline and
                    // stops the animation.
                    if(!"online".equals(deviceStatus.getStatus())){
                        //如果设备不在线，则动画关闭
                        if(view!=null){
                            view.stopAnimation();
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
            mCalls.add(deviceStatusCall);
        }
    }

    @Override
    public void unbindDevice() {
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        queryDevices();
    }

    @Override
    public void storeAppDataToServer() {
        AILog.i(TAG, "storeAppDataToServer");
        JSONObject eqWrapper = AppDataStoreManager.getInstance().assembleLocalAppData();
        okhttp3.Call call = AppDataStoreManager.getInstance().storeAppDataToServer(eqWrapper, null);
        if (call != null) {
            okCall.add(call);
        }
    }

    @Override
    public void restoreAppDataFromServer() {
        AILog.i(TAG, "restoreAppDataFromServer");
        JSONObject eqWrapper = AppDataStoreManager.getInstance().assembleLocalAppData();
        AppDataStoreManager.getInstance().restoreAppDataFromServer(eqWrapper);
    }

    /**
     * Unlike getDeviceData, the result goes to GlobalInfo and is announced on the RxBus. The view
     * is not called directly.
     */
    public void queryDevices() {
        okhttp3.Call queryDeviceCall = AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                GlobalInfo.setDevList(deviceBeans);
                // Subscribers to REFRESH_MAIN_ACTIVITY_BIND_LIST read the updated list from
                // GlobalInfo.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (queryDeviceCall != null) {
            okCall.add(queryDeviceCall);
        }
    }

    @Override
    public void unBundling() {
        AILog.d(TAG, "unBundling");
        okhttp3.Call unbindDevice = AppSdk.get().getDeviceApiClient().unbindDevice(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "unbindDevice o = " + o);
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "unbindDevice errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (unbindDevice != null) {
            okCall.add(unbindDevice);
        }
    }

    @Override
    public void detach() {
        if (mCalls != null && mCalls.size() > 0) {
            for (Call mCall : mCalls) {
                if (mCall != null && !mCall.isCanceled()) {
                    mCall.cancel();
                }
            }
        }

        if (okCall != null && okCall.size() > 0) {
            for (okhttp3.Call mCall : okCall) {
                if (mCall != null && !mCall.isCanceled()) {
                    mCall.cancel();
                }
            }
        }

        if(handler!=null){
            // Passing null removes every pending runnable, including the 40 ms widget posts, so
            // none of them run against a detached activity.
            handler.removeCallbacksAndMessages(null);
        }
        destroySubscribe();
        // super.detach runs last, after every callback source is stopped.
        super.detach();
    }

    /**
     * Disposes the bus subscription and clears the field. A second call does nothing, because the
     * field is null by then.
     */
    public void destroySubscribe(){
        if (wechatSubscribe != null && !wechatSubscribe.isDisposed()) {
            wechatSubscribe.dispose();
            wechatSubscribe = null;
        }
    }
}
