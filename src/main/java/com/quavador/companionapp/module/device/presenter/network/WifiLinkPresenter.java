/*
 * Drives Wi-Fi provisioning of a selected device over BLE or SoftAP, then confirms it with the
 * backend, authorizes it and binds it to the user. The start methods post a message to
 * NetworkConfigHandler, which runs NetworkConfigClient with a generated uid and arms a 60 s
 * timeout. A zero result from the client's listener starts a 3 s poll of the backend network-state
 * endpoint. The first "connected" reply leads to getOAuth, then sendOAuthInfo, which binds with a
 * default alias and shows a rename dialog; either choice on that dialog ends in queryDevices and
 * the main screen. Each failure path goes to getNetworkfailure, and both back-cancel and detach
 * tear down the client, the poll timer and the pending messages.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomProgressBar;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.WifiLinkContact;
import com.quavador.companionapp.module.device.voicemessage.util.VinCodePushManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceNetState;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.netconfig.NetworkConfigClient;
import com.quavador.companionapp.sdk.netconfig.link.LinkManager;
import com.quavador.companionapp.sdk.netconfig.link.ble.BleLinkManager;
import com.quavador.companionapp.sdk.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.OAuthCodeListener;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class WifiLinkPresenter extends BasePresenterImpl<WifiLinkContact.View> implements WifiLinkContact.Presenter, CustomProgressBar.BackListener {
    private static final String TAG = "WifiLinkPresenter";

    /**
     * Message codes for NetworkConfigHandler; every step of the flow runs through them on the
     * handler's thread rather than on the callback threads.
     */
    private static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;
    private static final int MSG_CONFIG_NETWORK_COMPLETED = 1;
    private static final int MSG_GET_DEVICE_NETWORK = 2;
    /**
     * Posted 60000 ms after provisioning starts and removed when a result arrives, so it only
     * fires if the device never reports back.
     */
    private static final int MSG_CONFIG_NETWORK_TIMEOUT = 3;

    /**
     * Kept so the credentials can be saved once the backend confirms the device is online.
     */
    private String mSsid;
    private String mPassword;

    /**
     * One client serves the whole flow; stopTimer and disconnect are called on it from the result,
     * timeout, cancel and detach paths.
     */
    private final NetworkConfigClient mClient = new NetworkConfigClient();

    private Activity context;
    private NetworkConfigHandler mHandler;

    private CustomProgressBar mCustomProgressBar;//圆形 ProgressBar
    /**
     * Stays true when the selected device has no scope or neither bind flag is set, so BLE is the
     * default.
     */
    private boolean isBle = true;//是ble配网，还是softAp配网
    /**
     * Set only after the final device list is loaded; detach reads it to decide whether to drop
     * the provisioning link.
     */
    private boolean mBindDeviceSuccuess;//是否绑定设备成功了

    /**
     * judgeBindType must run before any message is handled, because the handler reads isBle to
     * choose the target type and link manager.
     */
    public WifiLinkPresenter(WifiLinkContact.View view, Activity context) {
        super(view);
        this.context = context;
        mBindDeviceSuccuess = false;
        judgeBindType();//判断当前是ble配网还是softAp配网
        StandardDeviceTypeBean selectDevice = GlobalInfo.getSelectDevic();
        if (selectDevice != null) {
            // The progress bar is built only when a device type is selected, so every later use
            // checks it for null.
            mCustomProgressBar = new CustomProgressBar(context, this).builderCircle(selectDevice.getImage());
        }
        // Created with no Looper argument, so it is bound to the Looper of the thread running this
        // constructor.
        mHandler = new NetworkConfigHandler();
    }

    //根据当前配网的设备配置，判断当前是ble配网还是softAp配网
    private void judgeBindType() {
        // When both flags are set, BLE wins because it is checked first.
        StandardDeviceTypeBean mCurDevice = GlobalInfo.getSelectDevic();
        if (mCurDevice == null) {
            return;
        }
        if (null != mCurDevice.getProductConfig() && null != mCurDevice.getProductConfig().getScope()) {
            ProductConfig.ScopeBean scope = mCurDevice.getProductConfig().getScope();
            if (scope.isBind_ble()) {
                isBle = true;
            } else if (scope.isBind_wifiap()) {
                isBle = false;
            }
        }
    }

    /**
     * 重写onBackListener，自己控制dialog弹窗的提示内容和dialog的按钮
     */
    @Override
    public void onBackListener() {
        // Back press during provisioning asks for confirmation; commonDialogListener keeps going
        // on OK and aborts the whole flow on Cancel.
        libCommonDialog = new LibCommonDialog(context);
        libCommonDialog.setTitle(context.getString(R.string.lib_window_title))
                .setContent(context.getString(R.string.str_network_hint_msg))
                .setOkContent(context.getString(R.string.str_network_right_btn))
                .setCancelContent(context.getString(R.string.lib_window_cancel))
                .setListener(commonDialogListener)
                .showDialog();
    }

    @Override
    public void startConfigNetwork(String ssid, String password, String deviceId) {
        // SoftAP variant: the target is a device id string, which the handler reads back with
        // getString only when isBle is false, so the overload must match the bind type.
        mSsid = ssid;
        mPassword = password;

        // The work is posted instead of run inline, so that provisioning starts on the handler's
        // thread.
        Message msg = new Message();
        msg.what = MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE;

        Bundle data = new Bundle();
        data.putString("ssid", ssid);
        data.putString("password", password);
        data.putString("target", deviceId);
        msg.setData(data);

        mHandler.sendMessage(msg);
    }

    @Override
    public void startConfigNetwork(String ssid, String password, BluetoothDevice target) {
        mSsid = ssid;
        mPassword = password;

        Message msg = new Message();
        msg.what = MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE;

        Bundle data = new Bundle();
        data.putString("ssid", ssid);
        data.putString("password", password);
        data.putParcelable("target", target);

        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Receives progress from NetworkConfigClient and hands the final result to the handler.
     */
    private NetworkConfigClient.NetworkConfigListener mNetworkConfigListener = new NetworkConfigClient.NetworkConfigListener() {
        @Override
        public void onGetDeviceId(String deviceId, Object target) {
            // The device id is stored globally as soon as the device reports it; the Bluetooth
            // device is kept only when the target was a BluetoothDevice.
            GlobalInfo.setCurrentDeviceId(deviceId);
            if (target instanceof BluetoothDevice) {
                GlobalInfo.setCurrentDeviceBtDevice((BluetoothDevice) target);
            }

            // The flag is cleared before the VIN transfer starts, so a second onGetDeviceId call
            // does not start another transfer.
            if (GlobalInfo.getShouldSendVinCodeWithNetConfig()) {
                GlobalInfo.setShouldSendVinCodeWithNetConfig(false);
                GlobalInfo.getVinCode("input_vin_deviceId");
                VinCodePushManager.getInstance().transferVinCodeInBackground(context, true);

            }

        }

        @Override
        public void onNetworkConfigResult(int code, String jsonFromServer) {
            Log.i(TAG, "onNetworkConfigResult resultCode = " + code + " ,jsonFromServer = " + jsonFromServer);
            // Forwards the result with the code in arg1 and the server JSON in obj; the handler
            // treats code 0 as success.
            mHandler.obtainMessage(MSG_CONFIG_NETWORK_COMPLETED, code, 0, jsonFromServer).sendToTarget();

            // The link to the device is closed as soon as any result arrives; from here on,
            // progress is checked through the backend poll.
            mClient.stopTimer();
            mClient.disconnect();
        }
    };

    /**
     * 配网失败
     */
    public void getNetworkfailure() {
        // Common failure exit: it drops any pending result message, hides the progress bar, opens
        // the failure screen and finishes the activity.
        Log.i(TAG, "getNetworkfailure");
        //当前用户不再处于添加设备流程中
        GlobalInfo.setIsBeingAddingDevice(false);
        GlobalInfo.setCurrentDeviceId(GlobalInfo.getCurrentDeviceId());
        mHandler.removeMessages(MSG_CONFIG_NETWORK_COMPLETED);
        progressBarDiaologDismiss();
        ARouter.getInstance().build("/device/activity/network/NetworkFailureActivity").navigation();
        context.finish();

    }

    /**
     * Incremented on each poll tick and reset to 0 by stopTimer.
     */
    private int repeateCount;//轮询次数
    /**
     * A single Timer and TimerTask pair; a cancelled Timer or TimerTask cannot be scheduled again,
     * so stopTimer nulls both and the success branch checks them for null before scheduling.
     */
    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        public void run() {
            Log.i(TAG, "task run");
            Message message = new Message();
            // The timer thread only posts, and the server call starts on the handler thread.
            message.what = MSG_GET_DEVICE_NETWORK;
            mHandler.sendMessage(message);
        }
    };

    /**
     * 配网成功的时候，需要轮询的调用后端的统计接口，配网结束的时候，需要取消当前的轮询调用
     */
    private void repeateGetDeviceNetwork() {
        // With a 3 s delay and a 3 s period, ticks 1–20 each send a request, and tick 21 (about 63
        // s after success) stops polling and reports failure.
        repeateCount++;
        Log.i(TAG, "repeateGetDeviceNetwork repeateCount = " + repeateCount);
        if (repeateCount > 20) {
            stopTimer();
            getNetworkfailure();
            return;
        } else {
            getDeviceNetWork();
        }
    }

    /**
     * 退出当前页面的时候需要取消轮询
     */
    private void stopTimer() {
        // Stops the periodic poll and resets the count; a pending MSG_GET_DEVICE_NETWORK may still
        // be queued, which clearMessages removes.
        Log.i(TAG, "stopTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        repeateCount = 0;
    }

    /**
     * Built as "<userId>_<time>" when provisioning starts and passed both to the device and to the
     * poll, so the backend state can be looked up by it.
     */
    private String uid;
    /**
     * Set on the first "connected" reply so that later replies do not start a second OAuth;
     * polling itself keeps running until sendOAuthInfo succeeds.
     */
    private boolean mOAuthRequested;//是否已经发起OAuth请求

    //点击配网方法后，进行轮询后端的统计接口
    private void getDeviceNetWork() {
        Log.i(TAG, "getDeviceNetWork  uid = " + uid);
        // Sends one status request per tick; replies that are not connected or fail are only
        // logged, so only the retry limit ends the wait.
        Call getDeviceNetWorkCall = AppSdk.get().getDeviceApiClient().getDeviceNetWork(
                uid,
                new Callback<DeviceNetState>() {
                    @Override
                    public void onSuccess(DeviceNetState o) {
                        Log.i(TAG, "repeateGetDeviceNetwork getProductId = " + o.getProductId()
                                + " , isNetworkConnected = " + o.isNetworkConnected()
                                + " , deviceId = " + o.getDeviceId()
                        );
                        if (o != null) {
                            if (o.isNetworkConnected() && !mOAuthRequested) {//配网成功了
                                mOAuthRequested = true;
                                // mDeviceNetState must be set before getOAuth, which reads its
                                // client id, and before the bind steps, which read its product id.
                                mDeviceNetState = o;
                                GlobalInfo.setCurrentDeviceId(o.getDeviceId());
                                // The Wi-Fi credentials are saved only after the backend confirms
                                // the device is online.
                                GlobalInfo.saveToWifiJsonObj(mSsid, mPassword);
                                getOAuth();//获取OAuth
                                MqttManager.getInstance().setDeviceConnectState(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        Log.e(TAG, "repeateGetDeviceNetwork errCode = " + errorCode + " , errMsg = " + errorString);
                    }
                }
        );

        if (getDeviceNetWorkCall != null) {
            // The call is kept in mCalls, held by the base presenter.
            mCalls.add(getDeviceNetWorkCall);
        }
    }

    /**
     * 配网成功来获取 OAuth
     */
    public void getOAuth() {
        //生成码值
        final String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth  codeVerifier generated");
        String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
        // The listener is registered before requestAuthCode so that the result has a receiver; an
        // error goes straight to the failure screen.
        OAuthManager.getInstance().setOAuthListener(new OAuthCodeListener() {
            @Override
            public void onError(String errCode) {
                Log.i(TAG, "getOAuth  errCode = " + errCode);
                getNetworkfailure();
            }

            @Override
            public void onSuccess(String authCode) {
                //向服务器发送code和第一次自己生成的码值
                Log.i(TAG, "getOAuth  authCode received");
                sendOAuthInfo(authCode, codeVerifier);
            }
        });

        //发起获取OAuth认证码的请求
        String clientId;
        // Uses the device's own client id when the backend returns one, otherwise the global
        // GlobalInfo.clientid; TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(mDeviceNetState.getClientId())) {
            clientId = GlobalInfo.clientid;
        } else {
            clientId = mDeviceNetState.getClientId();
        }
        OAuthManager.getInstance().requestAuthCode(GlobalInfo.getCurrentUserId(), codeChallenge, GlobalInfo.redirectUri, clientId);
    }

    private DeviceNetState mDeviceNetState;//存储统计设备的数据

    //配网成功后，发送authCode和codeVerifier到后台
    public void sendOAuthInfo(String auth, String codeVerifier) {
        // Sends the auth code and verifier to the backend; success ends polling and moves on to
        // binding, and failure goes to the failure screen.
        Call sendOAuthInfoCall = AppSdk.get().getDeviceApiClient().sendOAuthInfo(
                auth, codeVerifier, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.i(TAG, "sendOAuthInfo  o = " + o);
                        stopTimer();

                        final String deviceId = GlobalInfo.getCurrentDeviceId();

                        // First bind with the default alias, so the device is bound even if the
                        // rename dialog is dismissed; its failure is only logged.
                        final DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceName(deviceId);
                        deviceBean.setProductId(mDeviceNetState.getProductId());
                        final String alias = getDeviceDefaultAlias(deviceId);
                        deviceBean.setDeviceAlias(alias);
                        if (GlobalInfo.getSelectDevic() != null) {
                            deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());
                            deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                        }
                        Log.i(TAG, "在弹窗之前就先绑定设备bindDevice  deviceBean = " + deviceBean.toString());
                        AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
                            @Override
                            public void onSuccess(Object o2) {
                                Log.i(TAG, "bindDevice  o = " + o2);
                                // Tells other MQTT clients that this device's binding changed.
                                MqttManager.getInstance().publishDeviceBindUpdateMessage(deviceId);
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Log.i(TAG, "bindDevice  errCode = " + i + " , errMsg = " + s);
                            }
                        });

                        // The progress bar and any open back-confirmation dialog are closed before
                        // libCommonDialog is replaced, because that field holds one dialog at a
                        // time and both listeners dismiss through it.
                        progressBarDiaologDismiss();
                        if (libCommonDialog != null) {
                            libCommonDialog.dismiss();
                        }
                        libCommonDialog = new LibCommonDialog(context);
                        // Success dialog with an editable name prefilled with the default alias;
                        // libCommonDialogListener handles its buttons.
                        libCommonDialog.setLayoutStyle(1)
                                .setDrawable(context.getDrawable(R.drawable.img_dialog_action_success))
                                .setTitle(context.getString(R.string.wifi_network_success))
                                .setSubContent(context.getString(R.string.wifi_network_content))
                                .setEditContent(alias)
                                .setCancelContent(context.getString(R.string.lib_window_cancel))
                                .setOkContent(context.getString(R.string.lib_window_ok))
                                .setListener(libCommonDialogListener)
                                .showDialog();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.i(TAG, "sendOAuthInfo  errCode = " + i + " , errMsg = " + s);
                        getNetworkfailure();
                    }
                }
        );

        if (sendOAuthInfoCall != null) {
            mCalls.add(sendOAuthInfoCall);
        }

    }

    /**
     * Second bind with the user's edited alias; unlike the first bind, failure here goes to the
     * failure screen, and success reloads the device list.
     */
    public void bindDevice(DeviceBean deviceBean) {
        Log.i(TAG, "bindDevice  deviceBean = " + deviceBean.toString());
        AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "bindDevice  o = " + o);
                //保存设备Id
                queryDevices();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i(TAG, "bindDevice  errCode = " + i + " , errMsg = " + s);
                getNetworkfailure();
            }
        });
    }

    /**
     * Reuses the alias of a listed device with the same id, otherwise returns default_name plus
     * one more than the number of listed devices with the same appId; e.g. two such devices and no
     * id match give "<default_name>3".
     */
    private String getDeviceDefaultAlias(String deviceId) {
        List<DeviceBean> deviceBeans = GlobalInfo.getDevList();
        StandardDeviceTypeBean typeBean = GlobalInfo.getSelectDevic();
        int num = 1;
        String appId = "";
        if (typeBean != null) {
            appId = typeBean.getAppId();
        }
        String alias = "";
        if (null != deviceBeans && deviceBeans.size() > 0) {
            for (DeviceBean o : deviceBeans) {
                // The loop breaks on an id match, so devices after it are not counted; if that
                // stored alias is empty, the default built from the count so far is used.
                if (o.getDeviceName().equals(deviceId)) {
                    alias = o.getDeviceAlias();
                    Log.d(TAG, "getDeviceDefaultAlias 当前设备列表中已经包含此配对设备，故复用之前设置的名字, alias= " + alias);
                    break;
                }

                if (o.getStandardDeviceTypeBean() != null &&
                        TextUtils.equals(appId, o.getStandardDeviceTypeBean().getAppId())) {
                    num++;
                }
            }
        }
        if (TextUtils.isEmpty(alias)) {
            alias = context.getString(R.string.default_name) + num;
        }
        Log.d(TAG, "getDeviceDefaultAlias alias = " + alias);

        return alias;
    }

    /**
     * Final step of a successful flow: it stores the current device id, refreshes the global list
     * and current device, broadcasts refresh events, then opens MainActivity and finishes this
     * activity.
     */
    public void queryDevices() {
        // 对接公司获取设备列表方法
        AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                if (deviceBeans.size() > 0) {
                    Log.i(TAG, "queryDevices type : " + deviceBeans.get(0).getStandardDeviceTypeBean());
                }

                SharedPrefs.putValue(context, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);//保存所有设备的信息
                // The bounds check leaves the current device unchanged when the returned position
                // is negative or past the end of the list.
                int position = Utils.getDeviceListPosition(context, deviceBeans);//判断当前是否已经有绑定设备，有，则设位当前最后一个
                if (position >= 0 && position <= deviceBeans.size() - 1) {
                    GlobalInfo.setCurrentDeviceBean(deviceBeans.get(position));//只需要设置当前Device节点
                }
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);//发送刷新通知

                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);//查询绑定的设备
                if (libCommonDialog != null) {
                    libCommonDialog.dismiss();
                }
                // Set before finishing, so detach skips disconnecting the provisioning link.
                mBindDeviceSuccuess = true;
                ARouter.getInstance().build("/companionapp/activity/MainActivity").withBoolean("BIND_DEVICE_SUCCUSS", true).navigation();
                context.finish();
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                Log.e(TAG, "queryDevices errCode = " + errorCode + " , errMsg = " + errorString);
                getNetworkfailure();
            }
        });
    }

    /**
     * ProgressBar弹窗的消失
     */
    private void progressBarDiaologDismiss() {
        // Nulled after unShow, so repeated calls only log; it also means a restarted provisioning
        // shows no progress bar.
        if (null != mCustomProgressBar) {
            mCustomProgressBar.unShow();//去掉ProgressBar弹窗
            mCustomProgressBar = null;
        } else {
            Log.e(TAG, "progressBarDiaologDismiss null : " + mCustomProgressBar);
        }
    }

    /**
     * Listener for the back-confirmation dialog from onBackListener.
     */
    LibCommonDialog.LibCommonDialogListener commonDialogListener = new LibCommonDialog.LibCommonDialogListener() {

        @Override
        public void onClickOk() {
            // OK only closes the dialog and provisioning continues.
            libCommonDialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            // 断开网络及取消正在配网的任务
            GlobalInfo.setIsBeingAddingDevice(false);
            // Cancel aborts everything in progress: the poll timer, the client's timer and link,
            // and all queued handler messages, so a pending timeout cannot open the failure screen
            // after returning to Wi-Fi input.
            stopTimer();
            mClient.stopTimer();
            mClient.disconnect();

            GlobalInfo.setCurrentDeviceId(GlobalInfo.getCurrentDeviceId());
            clearMessages();
            libCommonDialog.dismiss();
            progressBarDiaologDismiss();

            ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
            context.finish();
        }
    };

    /**
     * Shared by the back-confirmation dialog and the success/rename dialog.
     */
    private LibCommonDialog libCommonDialog;
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");

            // The name is trimmed; an empty result shows a toast, and this handler does not
            // dismiss the dialog.
            String alias = libCommonDialog.getEditText().trim();
            if (!TextUtils.isEmpty(alias)) {
                String deviceId = GlobalInfo.getCurrentDeviceId();
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(deviceId);
                // mDeviceNetState is already set here, because this dialog is only built after
                // sendOAuthInfo succeeds, which follows a connected poll.
                deviceBean.setProductId(mDeviceNetState.getProductId());
                deviceBean.setDeviceAlias(alias);
                if (GlobalInfo.getSelectDevic() != null) {
                    deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());
                    deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                }
                bindDevice(deviceBean);
            } else {
                CusomToast.show(AppSdk.get().getContext(), "设备昵称不能为空");
            }

        }

        @Override
        public void onClickCancel() {
            // Cancel keeps the default alias from the first bind and just reloads the device list.
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
            queryDevices();
        }
    };


    /**
     * Serializes the provisioning steps on the Looper this handler was created with.
     */
    private class NetworkConfigHandler extends Handler {
        /**
         * Application context, used when the credentials are saved to SharedPrefs.
         */
        private Context mContext = AppSdk.get().getContext();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE: {
                    Log.i(TAG, "MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE");
                    Bundle data = msg.getData();
                    String ssid = data.getString("ssid");
                    String password = data.getString("password");

                    Object target = null;
                    LinkManager mLinkManager;
                    // isBle decides both how "target" is read from the bundle and which link
                    // manager carries the credentials.
                    if (isBle) {
                        target = data.getParcelable("target");
                        mLinkManager = BleLinkManager.getInstance();
                    } else {
                        target = data.getString("target");
                        mLinkManager = SoftApLinkManager.getInstance(AppSdk.get().getContext());
                    }
                    //重新选择的配网的设备，需要关闭现在正在使用的mqtt
                    if (mCustomProgressBar != null) {
                        mCustomProgressBar.show();
                    }

                    // All MQTT topics are unsubscribed before a new device is provisioned.
                    MqttManager.getInstance().unSubscribeAllTopics();
                    //生成一个自定义的 uid 用户还获取配网状态信息
                    uid = GlobalInfo.getCurrentUserId() + "_" + Utils.getTime();
                    //打印uid
                    Log.i(TAG, "getDeviceNetWork 自定义 uid = " + uid);
                    // The password is stored under the SSID as its key.
                    SharedPrefs.putValue(mContext, ssid, password);

                    mClient.configNetworkForRemoteDevice(mLinkManager, target, ssid, password, uid, mNetworkConfigListener);
                    // 60000 ms = 60 s for the device to report a result;
                    // MSG_CONFIG_NETWORK_COMPLETED removes it.
                    mHandler.sendEmptyMessageDelayed(MSG_CONFIG_NETWORK_TIMEOUT, 60000);
                    GlobalInfo.setIsBeingAddingDevice(true);
                    break;
                }
                case MSG_CONFIG_NETWORK_COMPLETED: {
                    Log.i(TAG, "MSG_CONFIG_NETWORK_COMPLETED");
                    // Removes any duplicate result still queued and cancels the pending timeout.
                    mHandler.removeMessages(MSG_CONFIG_NETWORK_COMPLETED);
                    mHandler.removeMessages(MSG_CONFIG_NETWORK_TIMEOUT);

                    String resultData = "";
                    int resultCode = msg.arg1;
                    Log.e(TAG, "handleMessage: " + resultCode);
                    // Code 0 starts the backend poll (first tick after 3000 ms, then every 3000
                    // ms); any other code is a failure.
                    if (resultCode == 0) {//配网成功

                        if (null != msg.obj) {
                            resultData = msg.obj.toString();
                        }

                        Log.i(TAG, "SUCCESS handleMessage: " + resultData);
                        Log.i(TAG, "SUCCESS,uid:" + uid);
                        if (timer != null && task != null) {
                            timer.schedule(task, 3000, 3000);
                        } else {
                            Log.e(TAG, "handleMessage timer : " + timer + " ,  task = " + task);
                        }
                    } else {//配网失败
                        getNetworkfailure();
                    }

                    break;
                }
                case MSG_GET_DEVICE_NETWORK: {
                    Log.i(TAG, "MSG_GET_DEVICE_NETWORK");
                    repeateGetDeviceNetwork();
                    break;
                }
                // No result within 60 s: the client is stopped and the failure screen is shown.
                case MSG_CONFIG_NETWORK_TIMEOUT: {
                    Log.e(TAG, "MSG_CONFIG_NETWORK_TIMEOUT: ");
                    mClient.stopTimer();
                    mClient.disconnect();

                    getNetworkfailure();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 由于配网过程中很多handler消息没有完成就点击返回或者退出，需要回收掉所有的handler消息
     */
    private void clearMessages() {
        // Removes every pending step, so nothing queued runs after cancel or detach.
        mHandler.removeMessages(MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE);
        mHandler.removeMessages(MSG_CONFIG_NETWORK_COMPLETED);
        mHandler.removeMessages(MSG_GET_DEVICE_NETWORK);
        mHandler.removeMessages(MSG_CONFIG_NETWORK_TIMEOUT);
    }

    /**
     * Teardown when the view detaches: the link is dropped only if binding did not complete; the
     * poll timer, queued messages and the adding flag are always cleared.
     */
    @Override
    public void detach() {
        Log.d(TAG, "detach: ");
        mClient.stopTimer();
        if (!mBindDeviceSuccuess) {//绑定设备失败，退出当前页面，需要断开配网蓝牙
            mClient.disconnect();
        }
        stopTimer();
        clearMessages();
        GlobalInfo.setIsBeingAddingDevice(false);
        super.detach();
    }


}
