/*
 * Shows the device home page: a swipeable pager of the user's device cards above a grid of feature
 * shortcuts, whose visibility comes from the selected device's product configuration. The
 * presenter passes the device list to setData. setData picks the selected card, stores it in
 * GlobalInfo, broadcasts DEVICE_SETTED and requests basic info. setDeviceBasicInfo then caches
 * that reply in deviceInfo, whose Wi-Fi flag most shortcut clicks check before navigating. The
 * code treats the last card as the add-device entry, and selecting, tapping or validating it takes
 * a separate path. RxBus and MQTT listeners are registered in onCreateView and released in
 * onDestroyView; the vehicle Bluetooth callback is registered in onResume and released in onPause.
 */
package com.quavador.companionapp.module.device.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.Utils.ScreenUtil;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.CardGracePagerAdapter;
import com.quavador.companionapp.module.device.contact.DeviceContact;
import com.quavador.companionapp.module.device.presenter.DevicePresenter;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.module.device.widget.AlphaAndScalePageTransformer;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.Amap.BtStateBean;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.FunctionsBean;
import com.quavador.companionapp.sdk.entity.device.PagesBean;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.product.ProductConfigManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lancewu.graceviewpager.GraceViewPager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/device/fragment/DeviceFragment")
public class DeviceFragment extends BaseFragment<DeviceContact.DevicePresenter> implements DeviceContact.DeviceView, CardGracePagerAdapter.OnCardPagerClickListener {

    /**
     * Views are bound by ButterKnife from R2 ids. showViewByConfig shows or hides each shortcut,
     * except sivWechat, sivVoiceMemos and tvAiFunPlay, which no code here changes.
     */
    @BindView(R2.id.viewPager)
    GraceViewPager mViewPager;
    @BindView(R2.id.siv_audio_video_call)
    SimpleProductGlyphView sivAudioVideoCall;
    @BindView(R2.id.siv_voice_mail)
    SimpleProductGlyphView sivVoiceMail;
    @BindView(R2.id.siv_wechat)
    SimpleProductGlyphView sivWechat;
    @BindView(R2.id.tv_ai_fun_play)
    TextView tvAiFunPlay;
    @BindView(R2.id.siv_session_log)
    SimpleProductGlyphView sivSessionLog;
    @BindView(R2.id.siv_custom_answer)
    SimpleProductGlyphView sivCustomAnswer;
    @BindView(R2.id.siv_alarm_clock)
    SimpleProductGlyphView sivAlarmClock;
    @BindView(R2.id.siv_quick_instruction)
    SimpleProductGlyphView sivQuickInstruction;
    @BindView(R2.id.siv_reminders)
    SimpleProductGlyphView sivReminders;
    @BindView(R2.id.siv_voice_memos)
    SimpleProductGlyphView sivVoiceMemos;
    /**
     * Hidden for products with type code "DS" and shown for every other product, in
     * showViewByConfig.
     */
    @BindView(R2.id.tv_ai_call)
    TextView tvAiCall;
    /**
     * RxBus subscription made in onCreateView and disposed in onDestroyView, so its consumer stops
     * calling into a destroyed view.
     */
    private Disposable subscribe;
    /**
     * Created in initCardPage. setData, setDeviceBasicInfo and the refresh callbacks all go
     * through it, so initCardPage has to run before the presenter delivers data.
     */
    private CardGracePagerAdapter mCardPagerAdapter;
    /**
     * Backing list shared with the adapter, holding one DeviceBasicInfo per device. The code
     * treats its last entry as the add-device card.
     */
    private List<DeviceBasicInfo> mDeviceList = new ArrayList<>();
    /**
     * Latest basic info from setDeviceBasicInfo, null until the first reply. The click handlers
     * use its Wi-Fi flag as the online check, and setData reuses it for the card whose device name
     * matches.
     */
    private DeviceBasicInfo deviceInfo;
    /**
     * Device name of the placeholder card that setData builds when the list is null. setData
     * compares the selected card's name with it to tell a real device from none.
     */
    private String strNoData = "No_device_added";
    /**
     * Index of the selected card. The value -1 means nothing is selected yet, and
     * judgeBindingDevice rejects it.
     */
    private int currPagerIndex = -1;
    private boolean mIsOverlay = true;
    private CommonTitle mCommonTitle;
    /**
     * Functions of config page 2, kept from the last showViewByConfig pass that found that page.
     */
    private List<FunctionsBean> functions;

    /**
     * Nothing is prepared here; data loading starts in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Refreshes every card when a Bluetooth state message arrives over MQTT, so the pager reflects
     * it. Registered in onCreateView and removed in onDestroyView.
     */
    MqttListener mMqttListener = new MqttListener() {
        @Override
        public void onBlueToothAState(BtStateBean s) {
            super.onBlueToothAState(s);
            mCardPagerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the tag is already set while the base class's
        // onCreate runs.
        TAG = "DeviceFragment";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribing here and releasing in onDestroyView ties both listeners to the view's
        // lifetime rather than the fragment's.
        rxBusSubscribe();
        MqttManager.getInstance().registerListener(mMqttListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again (hidden is false), shortcut visibility is
        // recomputed and the device list is fetched anew.
        super.onHiddenChanged(hidden);
        Log.d(TAG, " onHiddenChanged hidden = " + hidden);
        if (!hidden) {
            showViewByConfig();
            mPresenter.getData();
        }
    }

    /**
     * Resolves a StandardDeviceTypeBean from the current device, falling back to the default
     * product config, and sets shortcut visibility from it. An ODM config wins: a shortcut is
     * shown only if its localized name is among page 2's functions. For example, functions named
     * voice mail and video call show sivVoiceMail and sivAudioVideoCall and hide the other five.
     * Without an ODM config, the product config's scope flags decide. If no bean resolves, nothing
     * changes.
     */
    private void showViewByConfig() {
        Log.i(TAG, "showViewByConfig");
        StandardDeviceTypeBean bean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            bean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigManager.getDefaultProductConfig() != null) {
            bean = ProductConfigManager.getDefaultProductConfig();
        }
        if (bean != null && bean.getOdmConfig() != null) {
            List<PagesBean> pages = bean.getOdmConfig().getPages();
            if (pages != null && pages.size() > 0) {
                for (PagesBean page : pages) {
                    // Only page number 2 carries this screen's functions. If several entries have
                    // number 2, the last one processed decides the visibility.
                    if (2 == page.getPage()) {
                        functions = page.getFunctions();
                        Log.d(TAG, "showViewByConfig functions : " + functions);
                        if (functions != null && functions.size() > 0) {
                            // Names are collected first so each shortcut check is one contains()
                            // against the string resource of the current locale. A name that
                            // differs from that resource text hides the shortcut.
                            List<String> stringList = new ArrayList<>();

                            for (FunctionsBean functionsBean : functions) {
                                stringList.add(functionsBean.getName());
                            }
                            if (stringList.contains(getString(R.string.device_voice_mail))) {
                                sivVoiceMail.setVisibility(View.VISIBLE);
                            } else {
                                sivVoiceMail.setVisibility(View.GONE);
                            }
                            if (stringList.contains(getString(R.string.device_session_log))) {
                                sivSessionLog.setVisibility(View.VISIBLE);
                            } else {
                                sivSessionLog.setVisibility(View.GONE);
                            }
                            if (stringList.contains(getString(R.string.device_custom_answer))) {
                                sivCustomAnswer.setVisibility(View.VISIBLE);
                            } else {
                                sivCustomAnswer.setVisibility(View.GONE);
                            }
                            if (stringList.contains(getString(R.string.device_alarm_clock))) {
                                sivAlarmClock.setVisibility(View.VISIBLE);
                            } else {
                                sivAlarmClock.setVisibility(View.GONE);
                            }
                            if (stringList.contains(getString(R.string.device_reminders))) {
                                sivReminders.setVisibility(View.VISIBLE);
                            } else {
                                sivReminders.setVisibility(View.GONE);
                            }
                            if (stringList.contains(getString(R.string.device_quick_instruction))) {
                                sivQuickInstruction.setVisibility(View.VISIBLE);
                            } else {
                                sivQuickInstruction.setVisibility(View.GONE);
                            }
                            // Either an audio or a video call function is enough to show the
                            // combined call shortcut.
                            if (stringList.contains(getString(R.string.device_audio_call)) || stringList.contains(getString(R.string.device_video_call))) {
                                sivAudioVideoCall.setVisibility(View.VISIBLE);
                            } else {
                                sivAudioVideoCall.setVisibility(View.GONE);
                            }

                        } else {
                            // A null or empty function list leaves every shortcut with its
                            // previous visibility.
                            Log.e(TAG, "showViewByConfig functions : ");
                        }
                    }
                }
            } else {
                Log.e(TAG, "showViewByConfig pages : ");
            }
        } else if (bean != null && bean.getProductConfig() != null && bean.getProductConfig().getScope() != null) {
            Log.i(TAG, "showViewByConfig : " + bean);

            ProductConfig.ScopeBean scopeBean = bean.getProductConfig().getScope();
            sivVoiceMail.setVisibility(scopeBean.isDev_im() ? View.VISIBLE : View.GONE);
            // The scan icon belongs to the activity's shared title, so it is changed only while
            // GlobalInfo's current tag is "device".
            if (GlobalInfo.getCurrTag().equals("device")) {
                mCommonTitle.getScanIcon().setVisibility(scopeBean.isDev_family_list() ? View.VISIBLE : View.GONE);
            }
            sivSessionLog.setVisibility(scopeBean.isDev_talklog() ? View.VISIBLE : View.GONE);
            sivCustomAnswer.setVisibility(scopeBean.isDev_custom_qa() ? View.VISIBLE : View.GONE);
            sivAlarmClock.setVisibility(scopeBean.isDev_clock() ? View.VISIBLE : View.GONE);
            sivReminders.setVisibility(scopeBean.isDev_remind() ? View.VISIBLE : View.GONE);
            sivQuickInstruction.setVisibility(scopeBean.isDev_custom_command() ? View.VISIBLE : View.GONE);
            sivAudioVideoCall.setVisibility(scopeBean.isDev_contact_video() || scopeBean.isDev_contact_voice() ? View.VISIBLE : View.GONE);
        } else {
            Log.e(TAG, "showViewByConfig getOdmConfig : ");
        }

        // The floating window and UDP receiver are tied to "DS" products. Any other type closes
        // the window, stops UDP, disconnects the socket and shows tvAiCall instead. Both branches
        // cast the host activity to BaseActivity.
        if (bean != null) {
            if ("DS".equals(bean.getProductTypeCode())) {
                GlobalInfo.setShowFloat(true);
                ((BaseActivity) activity).showFloatWindow();
                WsManager.getInstance().getUdpReceiveStart();
                tvAiCall.setVisibility(View.GONE);
            } else {
                GlobalInfo.setShowFloat(false);
                ((BaseActivity) activity).closeFloatWindow();
                tvAiCall.setVisibility(View.VISIBLE);
                WsManager.getInstance().stopUdp();
                WsManager.getInstance().disconnect();
            }


        }
    }

    /**
     * 车机蓝牙监听器
     */

    private VehicleBtManager.Callback mStateCallback = new VehicleBtManager.Callback() {
        // A vehicle Bluetooth connection change only redraws the cards. The null check covers a
        // callback that arrives before initCardPage has built the adapter.
        @Override
        public void isVehicleBtConnected(boolean isConnected) {
            if (mCardPagerAdapter != null) {
                mCardPagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, " onResume");
        showViewByConfig();
        VehicleBtManager.getInstance().registeListener(mStateCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        VehicleBtManager.getInstance().unRegisteListener(mStateCallback);

    }

    /**
     * Dispatches app-wide RxBus events by type. A list refresh refetches devices, a basic-info
     * refresh refetches the selected device's info, UPDATE_DEVICE re-initialises the socket
     * manager, and socket open or close redraws the cards. Errors are only logged, and under
     * RxJava rules an error ends this subscription.
     */
    public void rxBusSubscribe() {
        subscribe = RxBus.getDefault().toObservableRxEvent()
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent event) throws Exception {
                        int eventType = event.event;
                        Log.d(TAG, "event = " + eventType);
                        if (eventType == ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST) {
                            mPresenter.getData();
                        } else if (eventType == ConstantRxBus.DEVICE_BASIC_INFO_REFRESH) {
                            mPresenter.getDeviceBasicInfo();
                        } else if (eventType == ConstantRxBus.UPDATE_DEVICE) {
                            WsManager.getInstance().getInit();
                        } else if (eventType == ConstantRxBus.SOCKET_OPEN) {
                            // No scheduler is set on the subscription, so accept runs on whichever
                            // thread posted the event. That is why the adapter refresh is posted
                            // with runOnUiThread. An opened socket also stops the UDP receiver.
                            WsManager.getInstance().stopUdp();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "rxBusSubscribe run : ");
                                    mCardPagerAdapter.notifyDataSetChanged();
                                }
                            });
                        } else if (eventType == ConstantRxBus.SOCKET_CLOSE) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "rxBusSubscribe run : ");
                                    mCardPagerAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "rxSubscription throwable = " + throwable);
                    }
                });
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, " onStop");
    }

    /**
     * Layout that ButterKnife binds the fields above against.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_device;
    }

    /**
     * Order matters: the adapter must exist before getData can lead to setData, and the title is
     * captured for the scan icon in showViewByConfig.
     */
    @Override
    public void initView(View view) {
        initCardPage();
        initTitle();
        mPresenter.getData();
    }

    private void initTitle() {
        mCommonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
    }

    private void initCardPage() {
        Log.d(TAG, " DeviceFragments initCardPage  ");
        // The list is cleared in place rather than replaced, because this same instance is handed
        // to the new adapter.
        if (mDeviceList != null && mDeviceList.size() > 0) {
            mDeviceList.clear();
        }
        mCardPagerAdapter = new CardGracePagerAdapter(activity, mDeviceList, this);
        // Keeps three cards alive on each side, so neighbours overlapped by the negative margin
        // and styled by the transformer are not recreated while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setGracePageMargin(ScreenUtil.dip2px(getContext(), -6.0F));
        // The transformer receives the adapter so it can work with the same card data.
        mViewPager.setGracePageTransformer(false, new AlphaAndScalePageTransformer(mCardPagerAdapter));
        mViewPager.setAdapter(mCardPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v(TAG, "mViewPager  onPageScrolled = " + position);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, " onPageSelected : " + position);
                // Selecting a real device card saves its name in SharedPrefs under
                // CUR_SELECT_DEVICE and makes it the global current device. It then broadcasts
                // DEVICE_SETTED and reloads visibility and basic info. Selecting the last card,
                // such as index 2 of three, only clears the unread badges and keeps the previous
                // global device.
                currPagerIndex = position;
                DeviceBean deviceBean = mDeviceList.get(position).getDeviceBean();
                Log.d(TAG, "mViewPager queryDevices deviceId = " + deviceBean.getDeviceName() + " , getDeviceAlias = " + deviceBean.getDeviceAlias() + " , position = " + position);
                if (position < mDeviceList.size() - 1) {
                    SharedPrefs.putValue(activity, "CUR_SELECT_DEVICE", deviceBean.getDeviceName());
                    GlobalInfo.setCurrentDeviceId(deviceBean.getDeviceName());
                    GlobalInfo.setCurrentDeviceBean(deviceBean);
                    RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);
                    showViewByConfig();
                    mPresenter.getDeviceBasicInfo();
                } else {
                    hideUnreadCount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "mViewPager  onPageScrollStateChanged = " + state);

                // Any scroll state change, including the return to idle, closes an open socket
                // connection.
                if (WsManager.getInstance().clientIsOpen()) {
                    WsManager.getInstance().disconnect();
                }
            }
        });
    }

    @Override
    public DeviceContact.DevicePresenter initPresenter() {
        return new DevicePresenter(this, activity);
    }

    @Override
    public void setData(List<DeviceBean> list) {
        // Rebuilds mDeviceList with one DeviceBasicInfo per device. For the device whose name
        // matches the cached deviceInfo, and only if that cache has a non-empty product id, the
        // cached object is reused with its DeviceBean replaced. That card keeps its last Wi-Fi and
        // Bluetooth flags instead of starting from a new object.
        if (list != null) {
            Log.v(TAG, "setData mDeviceList list 2 = " + list.toString());
            if (mDeviceList.size() > 0) {
                mDeviceList.clear();
            }
            for (DeviceBean bean : list) {
                DeviceBasicInfo item = new DeviceBasicInfo();
                if (deviceInfo != null && deviceInfo.getDeviceBean() != null && !TextUtils.isEmpty(deviceInfo.getDeviceBean().getProductId()) && TextUtils.equals(bean.getDeviceName(), deviceInfo.getDeviceBean().getDeviceName())) {
                    item = deviceInfo;
                    Log.d(TAG, "setData: info 使用上一次的 deviceInfo = " + deviceInfo);
                }
                item.setDeviceBean(bean);
                mDeviceList.add(item);
            }
            Log.e(TAG, "setData mDeviceList = " + mDeviceList.toString());
            mCardPagerAdapter.setArrayList(mDeviceList);
            if (mDeviceList == null || !(mDeviceList.size() > 0)) {
                Log.e(TAG, "setData else mDeviceList = " + (mDeviceList != null && mDeviceList.size() > 0));
            } else {
                // The selected index comes from Utils.getDeviceListPositions and is stored as
                // currPagerIndex before the pager moves to it.
                int position = Utils.getDeviceListPositions(activity, mDeviceList);
                currPagerIndex = position;
                DeviceBean selectBean = mDeviceList.get(position).getDeviceBean();
                if (position < mDeviceList.size()) {
                    mViewPager.setCurrentItem(position);
                }
                // A real device becomes the global current device and its basic info is requested.
                // The placeholder name instead clears all device info from GlobalInfo and
                // re-evaluates visibility from whatever config remains.
                if (!strNoData.equals(selectBean.getDeviceName())) {
                    Log.e(TAG, "setData getDeviceName 1 = " + selectBean.getDeviceName());
                    GlobalInfo.setCurrentDeviceBean(selectBean);
                    GlobalInfo.setCurrentDeviceId(selectBean.getDeviceName());
                    RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);
                    mPresenter.getDeviceBasicInfo();
                } else {
                    Log.e(TAG, "setData getDeviceName 2 = " + selectBean.getDeviceName());
                    GlobalInfo.clearAllDeviceInfo();
                    showViewByConfig();
                }
                Log.d(TAG, "setData " + " Position = " + position + " ,  mDeviceList.size() = " + mDeviceList.size() + " , setCurrentDeviceId = " + GlobalInfo.getCurrentDeviceId());
            }
        } else {
            // When the presenter passes null, a single add-device placeholder named strNoData is
            // shown, but only if the list is already empty. A non-empty list is left untouched.
            Log.e(TAG, "setData null !!!");
            if (mDeviceList != null && mDeviceList.size() == 0) {
                DeviceBasicInfo item = new DeviceBasicInfo();
                item.setDeviceBean(new DeviceBean("1", strNoData, "添加新设备", "-1"));
                mDeviceList.add(item);
                mCardPagerAdapter.setArrayList(mDeviceList);
            }
        }

    }

    @Override
    public void setDeviceBasicInfo(DeviceBasicInfo deviceBasicInfo) {
        // The index is re-resolved through Utils.getDeviceListPositions rather than taken from
        // currPagerIndex. Only the Wi-Fi and Bluetooth flags are copied onto the card's entry,
        // while the whole reply becomes deviceInfo. A null reply keeps the previous flags.
        currPagerIndex = Utils.getDeviceListPositions(activity, mDeviceList);
        final DeviceBasicInfo info = mDeviceList.get(currPagerIndex);
        if (deviceBasicInfo != null) {
            Log.d(TAG, "setDeviceBasicInfo  deviceBasicInfo = " + deviceBasicInfo.toString());
            deviceInfo = deviceBasicInfo;
            info.setWifiState(deviceBasicInfo.isWifiState());
            info.setBluetooth(deviceBasicInfo.isBluetooth());
        }
        Log.d(TAG, "setDeviceBasicInfo new mDeviceList = " + mDeviceList.toString());
        // Bluetooth state is queried over MQTT only for a device that reports Wi-Fi.
        // onBlueToothAState in mMqttListener refreshes the cards when such state arrives.
        if (info.isWifiState()) {
            MqttManager.getInstance().queryBtAState();
        }
        mCardPagerAdapter.setArrayList(mDeviceList);
    }

    private void hideUnreadCount() {
        // Clears both unread badges. It runs when the add-device card is selected, where no
        // device's counts apply.
        sivAudioVideoCall.setTipText(false);
        sivVoiceMail.setTipText(false);
    }


    @Override
    public void showUnreadCount(UnreadCount unreadCount) {
        // Counts for any device other than the global current one are ignored, so they cannot
        // badge this page. The IM count badges the call shortcut and the chat count badges voice
        // mail: an imCount of 3 shows "3", and 0 hides the badge.
        if (!unreadCount.getDeviceId().equals(GlobalInfo.getCurrentDeviceId()))
            return;

        if (unreadCount.getImCount() > 0) {
            sivAudioVideoCall.setTipText(true, "" + unreadCount.getImCount());
        } else {
            sivAudioVideoCall.setTipText(false);
        }

        int chatCount = unreadCount.getChatCount();
        if (chatCount > 0) {
            sivVoiceMail.setTipText(true, "" + chatCount);
        } else {
            sivVoiceMail.setTipText(false);
        }
    }

    /**
     * 语音留言
     */
    @OnClick(R.id.siv_voice_mail)
    public void onVoiceViewClicked() {
        // Requires a selected real device and a cached Wi-Fi-on state; otherwise an offline toast
        // is shown.
        if (judgeBindingDevice()) return;
        if (deviceInfo != null && deviceInfo.isWifiState()) {
            ARouter.getInstance().build("/device/voicemessage/network/ChatMessageActivity").navigation();
        } else {
            CusomToast.show(activity, getString(R.string.device_offline2));
        }
    }

    /**
     * 会话记录
     */
    @OnClick(R.id.siv_session_log)
    public void onSessionViewClicked() {
        // An access token for the current device is requested over MQTT before the records screen
        // opens. The screen opens even when there is no current device bean.
        if (judgeBindingDevice()) return;
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        if (deviceBean != null) {
            String productId = deviceBean.getProductId();
            String deviceName = deviceBean.getDeviceName();
            MqttManager.getInstance().requestCurrentDeviceAccessToken(productId, deviceName);
        }
        ARouter.getInstance().build("/device/activity/DialogueRecordsActivity").navigation();
    }

    /**
     * 自定义问答
     */
    @OnClick(R.id.siv_custom_answer)
    public void onCustomAnswerViewClicked() {
        // Only the binding check guards this screen; there is no online check.
        if (judgeBindingDevice()) return;
        ARouter.getInstance().build("/device/activity/CustomAnswerActivity").navigation();
    }

    /**
     * 微信
     */

    @OnClick(R.id.siv_wechat)
    public void onWechatClicked() {
        if (judgeBindingDevice()) return;
        // In private-cloud mode the online check is skipped, and the WeChat setup event is sent
        // after the binding check alone.
        if (!GlobalInfo.isPrivateCloud()) {
            if (deviceInfo == null || !deviceInfo.isWifiState()) {
                CusomToast.show(activity, getString(R.string.home_tv_unconnected));
                return;
            }
        }
        RxBus.getDefault().sendRxEvent(ConstantRxBus.SEND_WECHAT, "WECHAT_GO_SET");
    }

    /**
     * 电话
     */
    @OnClick(R.id.siv_phone)
    public void onPhoneClicked() {
        if (judgeBindingDevice()) return;
        // The phone setup request travels as an RxBus SHOW_PHONE event with action PHONE_GO_SET,
        // and is sent only when the device is online.
        if (deviceInfo != null && deviceInfo.isWifiState()) {
            PhoneResultBean phoneResultBean = new PhoneResultBean();
            phoneResultBean.setAction("PHONE_GO_SET");
            RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_PHONE, phoneResultBean);
        } else {
            CusomToast.show(activity, getString(R.string.home_tv_unconnected));
        }
    }

    /**
     * 判断是否绑定设备
     */
    private boolean judgeBindingDevice() {
        // Shows a toast and returns true when no real device is selected: -1 means nothing is
        // selected, and the last index is the add-device card. With three entries, indexes 0 and 1
        // pass while 2 and -1 are rejected.
        if (currPagerIndex == -1 || (currPagerIndex >= mDeviceList.size() - 1)) {
            CusomToast.show(activity, getString(R.string.not_device));
            return true;
        }
        return false;
    }

    /**
     * 快捷指令
     */
    @OnClick(R.id.siv_quick_instruction)
    public void onQuickViewClicked() {
        // Opens without the binding check that most shortcuts here apply.
        ARouter.getInstance().build("/device/activity/QuickInstructionActivity").navigation();
    }

    /**
     * 闹钟
     */
    @OnClick(R.id.siv_alarm_clock)
    public void onAlarmViewClicked() {
        // When the device is offline, an alarm-specific message is shown instead of the generic
        // unconnected toast.
        if (judgeBindingDevice()) return;
        if (deviceInfo != null && deviceInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/AlarmClockActivity").navigation();
        } else {
            CusomToast.show(activity, getString(R.string.device_no_alarm_clock_msg2));
        }
    }

    /**
     * 提醒
     */
    @OnClick(R.id.siv_reminders)
    public void onRemindersViewClicked() {
        if (judgeBindingDevice()) return;
        if (deviceInfo != null && deviceInfo.isWifiState()) {
            ARouter.getInstance().build("/device/activity/RemindersActivity").navigation();
        } else {
            CusomToast.show(activity, getString(R.string.device_no_reminders_msg3));
        }
    }

    /**
     * 语音备忘录
     */
    @OnClick(R.id.siv_voice_memos)
    public void onMemosViewClicked() {
        // Opens without a binding or online check.
        ARouter.getInstance().build("/device/activity/VoiceMemosActivity").navigation();
    }

    /**
     * 技能商店
     */
    @OnClick(2131493419)
    public void onSkillShopViewClicked() {
        // Opens the skill store directly, with no device check.
        ARouter.getInstance().build("/skill/activity/SkillActivity").navigation();
    }

    /**
     * 推送
     */
    @OnClick(R.id.siv_push_control)
    public void onPushControlClicked() {
        // Applies the same binding and online checks as the other device features.
        if (judgeBindingDevice()) return;
        if (deviceInfo != null && deviceInfo.isWifiState()) {
            ARouter.getInstance().build("/device/Activity/PushControlActivity").navigation();
        } else {
            CusomToast.show(activity, getString(R.string.home_tv_unconnected));
        }
    }

    @Override
    public void onCardPagerItemClick(int position) {
        // Tapping the last card starts device selection. Any other card opens its detail screen
        // with the alias as the name and the whole DeviceBean as a serializable extra. The tapped
        // position is used, not currPagerIndex.
        Log.d(TAG, "onCardPagerItemClick position = " + position);
        if (position == mDeviceList.size() - 1) {
            CommonUtil.goToSelectDevice();
        } else {
            ARouter.getInstance().build("/device/activity/DeviceInfoActivity").
                    withString("PARAM_DEV_NAME", mDeviceList.get(position).getDeviceBean().getDeviceAlias()).
                    withSerializable("PARAM_DEV", mDeviceList.get(position).getDeviceBean()).
                    navigation();
        }
    }


    @Override
    public void onDestroyView() {

        // Disposal and unregistering happen before super.onDestroyView, so neither callback runs
        // into views that are being torn down.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        MqttManager.getInstance().unRegisterListener(mMqttListener);
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
