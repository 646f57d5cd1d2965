/*
 * Shows the settings screen for one companion device: which setting rows appear, the device's
 * Wi-Fi, Bluetooth, vehicle Bluetooth and TV-connection status, and a volume seek bar. The
 * presenter loads the title and basic info and hands the results back through setTitleName and
 * setDeviceBasicInfo. init asks for fresh info on every resume and on RxBus socket or refresh
 * events. Three listeners write to the same status views: the RxBus subscription and the vehicle
 * Bluetooth callback live from onResume to onPause, and the MQTT listener lives from onCreate to
 * onDestroy. Most clicks navigate by ARouter path; rename and unbind share one dialog field and
 * one listener, told apart by the tag field.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.DeviceInfoContact;
import com.quavador.companionapp.module.device.presenter.DeviceInfoPresenter;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.Amap.BtStateBean;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * ARouter opens this screen by the route path; the Autowired field below is read from the extra
 * whose key is PARAM_DEV.
 */
@Route(path = "/device/activity/DeviceInfoActivity")
public class DeviceInfoActivity extends BaseActivity<DeviceInfoContact.DeviceInfoPresenter> implements DeviceInfoContact.DeviceInfoView {

    private static final String TAG = "DeviceInfoActivity";
    public static final String PARAM_DEV_NAME = "PARAM_DEV_NAME";
    /**
     * Extra key under which the caller passes the DeviceBean that drives initView and several
     * click handlers.
     */
    public static final String PARAM_DEV = "PARAM_DEV";
    @BindView(R.id.ct_device_info)
    CommonTitle ctDeviceInfo;
    @BindView(R.id.siv_device_net_settings)
    SimpleItemView sivDeviceNetSettings;
    @BindView(R.id.siv_device_ble_settings)
    SimpleItemView sivDeviceBleSettings;
    @BindView(R.id.siv_device_name_modify)
    SimpleItemView sivDeviceNameModify;
    @BindView(R.id.siv_device_location_correction)
    SimpleItemView sivDeviceLocationCorrection;
    @BindView(R.id.siv_device_lamplight_settings)
    SimpleItemView sivDeviceLamplightSettings;
    @BindView(R.id.siv_device_tone_settings)
    SimpleItemView sivDeviceToneSettings;
    @BindView(R.id.siv_unbundling)
    SimpleItemView sivUnBundling;
    @BindView(R.id.iv_ble_icon)
    ImageView ivBleIcon;
    @BindView(R.id.tv_ble_msg)
    TextView tvBleMsg;
    @BindView(R.id.iv_wifi_icon)
    ImageView ivWifiIcon;
    @BindView(R.id.tv_wifi_title)
    TextView tvWifiTitle;
    @BindView(R.id.tv_wifi_msg)
    TextView tvWifiMsg;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.siv_car_flow_recharge)
    SimpleItemView sivCarFlowRecharge;
    @BindView(R.id.ll_layout_volume)
    LinearLayout volumeLayout;
    @BindView(R.id.siv_hardware_info)
    SimpleItemView sivHardwareInfo;
    @BindView(R.id.siv_device_child_asr_settings)
    SimpleItemView sivDeviceChildAsrSettings;
    @BindView(R.id.ll_layout_tv_connect)
    LinearLayout tvConnectLayout;
    @BindView(R.id.siv_setting_reconnect)
    SimpleItemView sivSettingReconnect;
    @BindView(R.id.tv_vehicle_ble_msg)
    TextView tvVehicleBleMsg;
    @BindView(R.id.iv_vehicle_ble_icon)
    ImageView ivVehicleBleIcon;
    @BindView(R.id.layout_vehicle_bt)
    RelativeLayout mLayoutVehicleBt;
    @BindView(R.id.line_vehicle_bt)
    View mLineVehicleBt;
    @BindView(R.id.tv_connect)
    TextView tvTVConnect;
    @BindView(R.id.iv_connect)
    ImageView ivTVConnect;
    @BindView(R.id.iv_info_icon)
    ImageView ivInfoIcon;
    @BindView(R.id.ll_layout_ble_wifi)
    LinearLayout wifiBleLayout;
    /**
     * Last non-null info delivered by the presenter; it stays null until the first callback, so
     * the Bluetooth settings and hardware info clicks do nothing useful before that.
     */
    private DeviceBasicInfo basicInfo;
    /**
     * RxBus subscription, created again in each onResume and disposed in onPause, so only one is
     * active while the screen is in front.
     */
    private Disposable subscribe;
    // 弹窗操作状态
    private int tag;
    // 弹出对话框
    private LibCommonDialog libCommonDialog;
    // 设备是否在线
    private boolean isDeviceWifiOnline = false;
    /**
     * May be null; every use below checks it first.
     */
    @Autowired(name = PARAM_DEV)
    DeviceBean mDeviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and the bound views are used right after this call, so they must be ready
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);

        mPresenter.setVolume();
        mPresenter.getTitleName();
        initView();
        // Registered once for the activity's whole life and removed in onDestroy, unlike the RxBus
        // and vehicle callbacks, which follow resume and pause.
        MqttManager.getInstance().registerListener(mMqttListener);

    }

    /**
     * Sets row visibility from the device type's product scope; if the DeviceBean or its type bean
     * is null, nothing changes and the layout defaults stand.
     */
    private void initView() {
        // With a type bean present, the flow-recharge and child ASR rows are always hidden,
        // whatever the scope says; the icon loads only for a non-empty image URL.
        if (mDeviceBean != null && mDeviceBean.getStandardDeviceTypeBean() != null) {
            StandardDeviceTypeBean standardDeviceTypeBean = mDeviceBean.getStandardDeviceTypeBean();
            if (!TextUtils.isEmpty(standardDeviceTypeBean.getImage())) {
                Glide.with(this).load(standardDeviceTypeBean.getImage()).into(ivInfoIcon);
            }
            // Without a product config or scope, the scope-driven rows keep their layout
            // visibility.
            if (standardDeviceTypeBean.getProductConfig() != null && standardDeviceTypeBean.getProductConfig().getScope() != null) {
                ProductConfig.ScopeBean scope = standardDeviceTypeBean.getProductConfig().getScope();
                //声音调节
                volumeLayout.setVisibility(scope.isSetting_sound() ? View.VISIBLE : View.GONE);
                // 设置重启网络
                sivDeviceNetSettings.setVisibility(scope.isSetting_wifi_rest() ? View.VISIBLE : View.GONE);
                // 设置蓝牙
                sivDeviceBleSettings.setVisibility(scope.isSetting_ble() ? View.VISIBLE : View.GONE);
                // 命名设备名称
                sivDeviceNameModify.setVisibility(scope.isSetting_dev_name() ? View.VISIBLE : View.GONE);
                // 解除绑定
                sivUnBundling.setVisibility(scope.isSetting_unbind() ? View.VISIBLE : View.GONE);
                // 连接网络
                sivSettingReconnect.setVisibility(scope.isSetting_reconnect() ? View.VISIBLE : View.GONE);
                // The reconnect flag swaps two blocks so exactly one shows: true shows the
                // TV-connect block and hides the Wi-Fi/Bluetooth block, false does the reverse.
                tvConnectLayout.setVisibility(scope.isSetting_reconnect() ? View.VISIBLE : View.GONE);
                wifiBleLayout.setVisibility(scope.isSetting_reconnect() ? View.GONE : View.VISIBLE);
            }

            // 车载流量充值
            sivCarFlowRecharge.setVisibility(View.GONE);
            //智能童控
            sivDeviceChildAsrSettings.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, because onPause drops the subscription and the
        // vehicle callback and the status may have changed meanwhile.
        rxBusSubscribe();
        init();
        VehicleBtManager.getInstance().registeListener(mVehicleBtStateCallback);
    }

    @Override
    protected void onPause() {
        //解绑，防止重复绑定
        if (subscribe != null) {
            // Disposes only a live subscription, so a second onPause without a resume is harmless.
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
        }
        VehicleBtManager.getInstance().unRegisteListener(mVehicleBtStateCallback);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so MQTT callbacks stop reaching this activity's
        // views.
        MqttManager.getInstance().unRegisterListener(mMqttListener);
        super.onDestroy();
    }

    /**
     * Asks the presenter for basic info, whose result arrives later in setDeviceBasicInfo, then
     * sets the TV-connect indicator and the vehicle Bluetooth row synchronously.
     */
    private void init() {
        Log.i(TAG, "init");
        // 获取设备信息
        mPresenter.getDeviceBasicInfo();
        // Shows connected only when the socket is open and belongs to the current device; for
        // example, a socket open for a different device id still shows unconnected.
        if (WsManager.getInstance().clientIsOpen() && GlobalInfo.getCurrentDeviceId().equals(GlobalInfo.getCurrWebSocketDeviceId())) {
            ivTVConnect.setImageResource(R.drawable.ico_connected);
            tvTVConnect.setText(R.string.device_ble_connect);
        } else {
            ivTVConnect.setImageResource(R.drawable.ico_unconnected);
            tvTVConnect.setText(R.string.device_ble_ununited);
        }
        // The vehicle Bluetooth row is only ever made visible here and never hidden again by this
        // method.
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            mLayoutVehicleBt.setVisibility(View.VISIBLE);
            mLineVehicleBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_device_info;
    }


    @Override
    public DeviceInfoContact.DeviceInfoPresenter initPresenter() {
        // The presenter gets this activity as its view and its context, plus the launching intent.
        return new DeviceInfoPresenter(this, getIntent(), this);
    }

    public void rxBusSubscribe() {
        // Every RxEvent on the default bus reaches this consumer; the filtering happens inside it.
        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent event) throws Exception {
                int e = event.event;
                Log.d(TAG, "event = " + e);
                // SOCKET_OPEN matches both this check and the next one, so it stops the UDP search
                // and also reruns init.
                if (e == ConstantRxBus.SOCKET_OPEN) {
                    // 停止UDP搜索
                    WsManager.getInstance().stopUdp();
                }
                if (e == ConstantRxBus.DEVICE_BASIC_INFO_REFRESH || e == ConstantRxBus.SOCKET_CLOSE
                        || e == ConstantRxBus.SOCKET_OPEN) {
                    // init touches views and no scheduler is set on this subscription, so the work
                    // is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "rxBusSubscribe run : ");
                            init();
                        }
                    });

                } else if (e == ConstantRxBus.UPDATE_DEVICE) {
                    // A device update only asks the socket manager to re-initialise; the screen is
                    // not refreshed here.
                    WsManager.getInstance().getInit();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In RxJava an error ends the subscription, so no more events arrive until the
                // next onResume subscribes again.
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    @Override
    public void setTitleName(String deviceName) {
        // An empty or null name leaves the current title unchanged.
        if (!TextUtils.isEmpty(deviceName)) {
            ctDeviceInfo.getTitle().setText(deviceName);
        }
    }

    @Override
    public void setDeviceBasicInfo(DeviceBasicInfo basicInfo) {
        // A null result is ignored, so the previous basicInfo and the views stay as they were.
        if (basicInfo != null) {
            this.basicInfo = basicInfo;
            Log.d(TAG, "setDeviceBasicInfo basicInfo = " + basicInfo.toString());
            mSeekBar.setProgress(basicInfo.getVolume());
            // Besides the icon, this sets isDeviceWifiOnline, which the child ASR and VIN code
            // clicks check before going on.
            if (basicInfo.isWifiState()) {
                ivWifiIcon.setImageResource(R.drawable.ico_wifi_on_big);
                tvWifiMsg.setText(R.string.device_wifi_online);
                isDeviceWifiOnline = true;

            } else {
                ivWifiIcon.setImageResource(R.drawable.ico_wifi_off_big);
                tvWifiMsg.setText(R.string.device_wifi_offline);
                isDeviceWifiOnline = false;
            }

            // Device Bluetooth status is shown only while the device is online. It starts as off,
            // and turns on only if the device reports Bluetooth enabled and the global BtA state
            // is true. For example, online with Bluetooth disabled shows off and disconnected;
            // offline shows unknown.
            if (this.basicInfo != null && this.basicInfo.isWifiState()) {
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_off_big);
                tvBleMsg.setText(R.string.device_ble_ununited);
                if (this.basicInfo.isBluetooth()) {
                    if (GlobalInfo.getCurrentDeviceBtAState()) {
                        ivBleIcon.setImageResource(R.drawable.ico_bluetooth_on_big);
                        tvBleMsg.setText(R.string.device_ble_connect);
                        Log.d(TAG, "onBlueToothAState: connect");
                    } else {
                        ivBleIcon.setImageResource(R.drawable.ico_bluetooth_off_big);
                        tvBleMsg.setText(R.string.device_ble_ununited);
                        Log.d(TAG, "onBlueToothAState: disconnect");
                    }
                }
            } else {
                // 设备不在线
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_off_big);
                tvBleMsg.setText(R.string.device_ble_unknown);
            }
            // Re-runs the vehicle callback with the manager's current value, because that callback
            // reads the basicInfo just stored, so the vehicle row follows the new Wi-Fi state.
            mVehicleBtStateCallback.isVehicleBtConnected(VehicleBtManager.getInstance().getIsVehicleBtConnected());
            if (basicInfo.isWifiState()){
                // Only for an online device is the BtA state requested over MQTT; the reply comes
                // back through onBlueToothAState below.
                MqttManager.getInstance().queryBtAState();
            }

        }
    }

    @Override
    public SeekBar mSeekBar() {
        return mSeekBar;
    }

    @Override
    public void onBackPressed() {
        // Both exit paths, the system back key and back_view, broadcast the bound-list refresh
        // event before leaving.
        super.onBackPressed();
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST);

    }

    @OnClick(R.id.back_view)
    public void onBackViewClicked() {
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST);
        finish();
    }

    @OnClick(R.id.siv_car_flow_recharge)
    public void onFlowRechargeViewClicked() {
        // Needs the phone's network; without it a toast is shown and nothing else happens.
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.str_net_err));
            return;
        }
        String vinCode = GlobalInfo.getVinCode(GlobalInfo.getCurrentDeviceId());
        Log.d(TAG, "onFlowRechargeViewClicked: vinCode = " + vinCode);
        // 没有vincode需要先绑定vincode才能充流量
        if (TextUtils.isEmpty(vinCode) || TextUtils.equals(vinCode, "N/A")) {
            LibCommonDialog dialog = new LibCommonDialog(this);
            dialog.setTitle(getString(R.string.tips_not_bind_vin));
            dialog.setContent(getString(R.string.content_not_bind_vin));
            dialog.setListener(new LibCommonDialog.LibCommonDialogListener() {
                @Override
                public void onClickOk() {
                    dialog.dismiss();
                }

                @Override
                public void onClickCancel() {

                }
            });
            dialog.show();
            return;
        }
        ARouter.getInstance().build("/carcontrol/activity/CarFlowRechargeActivity").navigation();
    }


    @OnClick(R.id.siv_music_renewal)
    public void onMusicRenewalViewClicked() {
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.str_net_err));
            return;
        }
        ARouter.getInstance().build("/custompay/activity/MiguRenewActivity").navigation();
    }

    /**
     * Stores the selected device type globally before opening network settings; with no type bean
     * it still navigates, using whatever GlobalInfo already held.
     */
    @OnClick(R.id.siv_device_net_settings)
    public void onNetSettingsViewClicked() {
        StandardDeviceTypeBean standardDeviceTypeBean = mDeviceBean != null ? mDeviceBean.getStandardDeviceTypeBean() : null;
        if (standardDeviceTypeBean != null) {
            Log.d(TAG, "onWiFiResetViewClicked: " + standardDeviceTypeBean.toString());
            GlobalInfo.setSelectDevic(standardDeviceTypeBean);
        }
        ARouter.getInstance().build("/device/activity/NetworkSettingsActivity").navigation();
    }

    @OnClick(R.id.iv_wifi_icon)
    public void onNetIconClicked() {
        StandardDeviceTypeBean standardDeviceTypeBean = mDeviceBean != null ? mDeviceBean.getStandardDeviceTypeBean() : null;
        if (standardDeviceTypeBean != null) {
            Log.d(TAG, "onWiFiResetViewClicked: " + standardDeviceTypeBean.toString());
            GlobalInfo.setSelectDevic(standardDeviceTypeBean);
        }
        // The flag is global, so it stays false for later screens until something sets it again.
        GlobalInfo.setShouldSendVinCodeWithNetConfig(false);
        ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
    }

    @OnClick(R.id.iv_ble_icon)
    public void onBtIconClicked() {
        // The Bluetooth icon behaves exactly like the Bluetooth settings row.
        onBleViewClicked();
    }

    @OnClick(R.id.layout_vehicle_bt)
    public void onVehicleBtIconClicked() {
        ARouter.getInstance().build("/device/activity/VehicleBleSettingsActivity").navigation();
    }


    @OnClick(R.id.siv_device_ble_settings)
    public void onBleViewClicked() {
        // Does nothing until basicInfo has loaded; the device's Bluetooth-enabled flag is passed
        // on to the next screen.
        if (basicInfo != null) {
            ARouter.getInstance().build("/device/activity/BleSettingsActivity")
                    .withBoolean("isBluetooth", basicInfo.isBluetooth()).navigation();
        }
    }

    @OnClick(R.id.siv_device_child_asr_settings)
    public void onChildAsrViewClicked() {
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.str_net_err));
            return;
        }
        // Checks the phone's network first and the device's Wi-Fi state second, each with its own
        // toast.
        if (!isDeviceWifiOnline) {
            // 设备不在线
            CusomToast.show(this, getString(R.string.home_tv_unconnected));
            return;
        }
        if (basicInfo != null) {
            // basicInfo only gates this path; the flag passed on comes from GlobalInfo.
            boolean isChildAsr = GlobalInfo.IsChildAsr();
            ARouter.getInstance().build("/device/activity/ChildAsrSettingsActivity")
                    .withBoolean("isChildAsr", isChildAsr).navigation();
        }
    }

    @OnClick(R.id.siv_unbinding_code)
    public void onVinCodeViewClicked() {
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.str_net_err));
            return;
        }
        if (!isDeviceWifiOnline) {
            // 设备不在线
            CusomToast.show(this, getString(R.string.home_tv_unconnected));
            return;
        }
        // Uses the same two checks as the child ASR click, then opens VIN entry with type 1.
        ARouter.getInstance().build("/device/activity/network/InputVinCodeActivity").withInt("type", 1).navigation();
    }

    @OnClick(R.id.siv_device_tone_settings)
    public void onToneViewClicked() {
        ARouter.getInstance().build("/device/activity/ToneSettingsActivity").navigation();
    }

    @OnClick(R.id.siv_device_lamplight_settings)
    public void onLamplightViewClicked() {
        ARouter.getInstance().build("/device/activity/ToneSettingsActivity").navigation();
    }

    @OnClick(R.id.siv_device_location_correction)
    public void onLocationViewClicked() {
        ARouter.getInstance().build("/device/activity/LocationCorrectionActivity").navigation();
    }

    @OnClick(R.id.siv_device_name_modify)
    public void onModifyViewClicked() {
        // Pre-fills the alias only when the device name is non-empty; otherwise the edit box gets
        // null.
        DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
        String deviceName = null;
        if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
            deviceName = currentDeviceBean.getDeviceAlias();
        }
        Log.i(TAG, "onModifyViewClicked currentDeviceBean  = " + currentDeviceBean);
        // tag must be set before the dialog shows, so the shared listener sends OK to the rename
        // branch.
        tag = 1;
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.device_name_modify))
                .setEditContent(deviceName)
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setListener(libCommonDialogListener)
                .showDialog();

    }

    @OnClick(R.id.siv_unbundling)
    public void onUnBundlingViewClicked() {
        String deviceName = "";
        DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
        if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
            deviceName = currentDeviceBean.getDeviceAlias();
            Log.i(TAG, "unbundling currentDeviceBean  = " + currentDeviceBean.toString());
        }
        // tag 2 sends OK to the unbind branch; the message is formatted with the alias, or an
        // empty string when there is no named current device.
        tag = 2;
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.device_unbundling))
                .setContent(String.format(getString(com.quavador.companionapp.module.commonui.R.string.lib_personal_msg), deviceName))
                .setOkColor(getResources().getColor(R.color.btn_text2))
                .setOkContent(getString(R.string.lib_window_ok))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setListener(libCommonDialogListener)
                .showDialog();

    }

    @OnClick(R.id.siv_setting_reconnect)
    public void onSettingReconnectViewClicked() {
        ARouter.getInstance().build("/device/activity/network/TVNetworkActivity").navigation();
    }

    @OnClick(R.id.siv_hardware_info)
    public void onHardwareInfoViewClicked() {
        if (basicInfo != null) {
            // Passes the firmware version and the device name; if basicInfo has not loaded yet, it
            // just requests it via init, so the user has to tap again.
            ARouter.getInstance().build("/device/activity/HardwareInfoActivity").withString("VERSION", basicInfo.getVersion()).withString("GETDEVICENAME", mDeviceBean != null ? mDeviceBean.getDeviceName() : null).navigation();
        } else {
            init();
        }

    }

    /**
     * Shows vehicle Bluetooth as connected or not only while the device is online, and as unknown
     * otherwise. VehicleBtManager calls it while it is registered, and setDeviceBasicInfo calls it
     * directly.
     */
    private VehicleBtManager.Callback mVehicleBtStateCallback = new VehicleBtManager.Callback() {

        @Override
        public void isVehicleBtConnected(boolean isVehicleConnected) {
            if (basicInfo != null && basicInfo.isWifiState()) {
                if (isVehicleConnected) {
                    ivVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_on_big);
                    tvVehicleBleMsg.setText(R.string.device_ble_connect);
                } else {
                    ivVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_off_big);
                    tvVehicleBleMsg.setText(R.string.device_ble_ununited);
                }
            } else {
                // 设备不在线
                ivVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_off_big);
                tvVehicleBleMsg.setText(R.string.device_ble_unknown);
            }
        }
    };

    /**
     * Shared by the rename and unbind dialogs; it reads the libCommonDialog field and tag, so it
     * always acts on the dialog opened most recently.
     */
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {

        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk  = " + tag);
            switch (tag) {
                // 解绑
                case 2:
                    // Hides the keyboard first, then hands the open dialog to the presenter
                    // together with the unbind request.
                    Utils.hideKeyboard(libCommonDialog.getEdit());
                    mPresenter.unBundling(libCommonDialog);
                    break;
                // 修改别名
                case 1:
                    Utils.hideKeyboard(libCommonDialog.getEdit());
                    DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
                    // With no current device, or one with an empty name, the presenter is not
                    // called.
                    if (currentDeviceBean == null || TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
                        break;
                    }
                    Log.d(TAG, "modify  currentDeviceBean = " + currentDeviceBean.toString());
                    // Trimmed input, so "  " becomes empty and only a toast is shown; a valid
                    // alias is written into the global bean before the presenter call.
                    String modifyName = libCommonDialog.getEditText().trim();
                    if (!TextUtils.isEmpty(modifyName)) {
                        currentDeviceBean.setDeviceAlias(modifyName);
                        Log.i(TAG, "modify  currentDeviceBean = " + currentDeviceBean.toString());
                        mPresenter.modify(currentDeviceBean, libCommonDialog);
                    } else {
                        CusomToast.show(DeviceInfoActivity.this, getString(R.string.update_device_msg));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            // Cancel dismisses the dialog for both tags; the per-tag cases take no extra action.
            libCommonDialog.dismiss();
            switch (tag) {
                case 2:
                    break;
                case 1:
                    break;
            }
        }
    };


    /**
     * MQTT updates from the device, live from onCreate to onDestroy.
     */
    MqttListener mMqttListener = new MqttListener() {

        @Override
        public void onBlueToothAState(BtStateBean btStateBean) {
            // Reads the global BtA state rather than the bean passed in, and updates the icon
            // whether or not the device is online.
            if (GlobalInfo.getCurrentDeviceBtAState()) {
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_on_big);
                tvBleMsg.setText(R.string.device_ble_connect);
                Log.d(TAG, "onBlueToothAState: connect");
            } else {
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_off_big);
                tvBleMsg.setText(R.string.device_ble_ununited);
                Log.d(TAG, "onBlueToothAState: disconnect");
            }
        }

        @Override
        public void onVolume(int value) {
            super.onVolume(value);
            // The listener stays registered until onDestroy, so volume pushes are ignored once the
            // activity is finishing or destroyed.
            if (!DeviceInfoActivity.this.isFinishing() && !DeviceInfoActivity.this.isDestroyed() && mSeekBar != null) {
                mSeekBar.setProgress(value);
            }
        }
    };
}
