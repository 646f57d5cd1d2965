/*
 * Drives binding a device from a scanned code. getDeviceNetState reads the scan result returned to
 * the activity, takes productId, clientId and deviceId from its query string, and then starts
 * getOAuth. getOAuth generates a code verifier and challenge and requests an auth code. When the
 * code arrives, scanLoginPut sends it with the verifier and the user's tokens, and its success
 * opens a dialog asking for a device nickname. Confirming the dialog calls bindDevice, and then
 * queryDevices refreshes the device list, broadcasts RxBus events and returns to the main
 * activity. Every failure along the way goes through getNetworkFailure.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SweepBindingContact;
import com.quavador.companionapp.module.device.utils.CheckPermissionUtils;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceNetState;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthCodeListener;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import retrofit2.Call;

public class SweepBindingPresenter extends BasePresenterImpl<SweepBindingContact.SweepBindingView> implements SweepBindingContact.SweepBindingPresenter {

    private static final String TAG = "SweepBindingPresenter";
    /**
     * Activity that hosts the flow: it is used for permission requests, dialogs and toasts, and it
     * is finished once the flow ends on success or failure.
     */
    private Activity mContext;
    private LibCommonDialog libCommonDialog;
    /**
     * Ids parsed from the scanned code. productId goes into the bound DeviceBean, clientId is
     * preferred over the global client id in the OAuth request, and deviceId is also published
     * through GlobalInfo.
     */
    String mProductId;
    String mClientId;
    String mDeviceId;
    private boolean hasrefuse;
    private DeviceNetState deviceNetState;

    public SweepBindingPresenter(Activity mContext, SweepBindingContact.SweepBindingView view) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void getData() {

    }


    @Override
    public void getDeviceNetState(final int requestCode, final Intent data) {
        // Only results for request code 1111 are handled. Any other code, a null intent or a
        // missing extras bundle returns without doing anything.
        if (requestCode == 1111) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // result_type 1 carries the decoded string and 2 leads to the failure screen; any
            // other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Log.d(TAG, "onActivityResult 解析结果 " + result);

                // Substring check on the raw text: all three key names must appear somewhere in
                // it, or the scan counts as failed before any parsing.
                if (!(result.contains("productId") && result.contains("clientId") && result.contains("deviceId"))) {
                    getNetworkFailure();
                    return;
                }

                if (!TextUtils.isEmpty(result)) {
                    String[] resultArr = result.split("\\?");
                    if (resultArr != null && resultArr.length >= 2) {
                        String[] messages = resultArr[1].split("&");
                        for (String message : messages) {
                            String[] msgArr = message.split("=", 2);
                            if (msgArr != null && msgArr.length == 2) {
                                String key = msgArr[0];
                                String value = msgArr[1];
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    Log.d(TAG, "key : " + key);
                                    Log.d(TAG, "value : " + value);
                                    if (key.equals("productId")) {
                                        mProductId = value;
                                    } else if (key.equals("clientId")) {
                                        mClientId = value;
                                    } else if (key.equals("deviceId")) {
                                        mDeviceId = value;
                                    }
                                }
                            }
                        }

                        //productId、clientId、deviceId只要其一为空，即会返回获取失败
                        if (TextUtils.isEmpty(mProductId) || TextUtils.isEmpty(mClientId) || TextUtils.isEmpty(mDeviceId)) {
                            getNetworkFailure();
                            return;
                        }

                        // Stored globally before OAuth because the dialog's OK handler reads the
                        // device id back from GlobalInfo, not from mDeviceId.
                        GlobalInfo.setCurrentDeviceId(mDeviceId);
                        getOAuth();

                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                getNetworkFailure();
            }
        }
    }

    @Override
    public void initPermission() {
        // Requests only the permissions returned by CheckPermissionUtils, under request code 100.
        // An empty array means nothing is requested.
        String[] permission = CheckPermissionUtils.checkPermission(mContext);
        if (permission.length != 0) {
            //进行权限请求
            ActivityCompat.requestPermissions(mContext, permission, 100);
        }
    }


    /**
     * Handler for the nickname dialog shown after scanLoginPut succeeds. If the trimmed text is
     * blank, OK shows a toast and the dialog stays open. Otherwise it builds a DeviceBean whose
     * name is the scanned device id and whose alias is the entered nickname. Type data is added
     * only when GlobalInfo holds a selected device type.
     */
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");
            String deviceName = libCommonDialog.getEditText().trim();
            if (!TextUtils.isEmpty(deviceName)) {
                String deviceid = GlobalInfo.getCurrentDeviceId();
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(deviceid);
                deviceBean.setProductId(mProductId);
                deviceBean.setDeviceAlias(deviceName);
                if(GlobalInfo.getSelectDevic() != null) {
                    deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());
                    deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                }
                bindDevice(deviceBean);
            } else {
                CusomToast.show(mContext, "设备昵称不能为空");
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };

    /**
     * As in PKCE, the verifier stays local and is passed to scanLoginPut on success, while only
     * its derived challenge goes out with the auth-code request. The listener is registered before
     * requestAuthCode is called so that it is in place for the result, and an error leads to the
     * failure screen.
     */
    public void getOAuth() {
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth  codeVerifier generated");
        final String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);

        OAuthManager.getInstance().setOAuthListener(new OAuthCodeListener() {
            @Override
            public void onError(String errCode) {
                Log.i(TAG, "getOAuth  errCode = " + errCode);
                getNetworkFailure();
            }

            @Override
            public void onSuccess(String authCode) {
                Log.i(TAG, "getOAuth  authCode received");
                scanLoginPut(authCode, codeVerifier);
            }

        });

        // A clientId taken from the scanned code is used first. GlobalInfo.clientid is used only
        // when that field is empty.
        String tempClientId = "";
        if (!TextUtils.isEmpty(mClientId))
            tempClientId = mClientId;
        else
            tempClientId = GlobalInfo.clientid;

        OAuthManager.getInstance().requestAuthCode(GlobalInfo.getCurrentUserId(), codeChallenge, GlobalInfo.redirectUri, tempClientId);
    }

    /**
     * Shared failure exit for every step. It opens the failure screen and finishes this activity,
     * which removes it from the back stack.
     */
    public void getNetworkFailure() {
        ARouter.getInstance().build("/device/activity/network/SweepCodeFailureActivity").navigation();
        mContext.finish();
    }

    /**
     * Registers the device with the server. Success moves on to queryDevices, and failure goes to
     * the failure screen.
     */
    public void bindDevice(DeviceBean deviceBean) {
        Log.i(TAG, "bindDevice  deviceBean = " + deviceBean.toString());
        AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "bindDevice  o = " + o);
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "bindDevice  errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkFailure();
            }
        });
    }

    public void queryDevices() {
        AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                // Saves the current device id under CUR_SELECT_DEVICE, stores the new list
                // globally, and selects the entry at the position Utils computes. A null or empty
                // list leaves the current device bean unchanged.
                SharedPrefs.putValue(mContext, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);
                int position = Utils.getDeviceListPosition(mContext, deviceBeans);
                if (deviceBeans != null && deviceBeans.size() > 0)
                    GlobalInfo.setCurrentDeviceBean(deviceBeans.get(position));
                // Subscribers are told that the selection and the bound list have changed before
                // the main activity is opened and this one is finished.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);
                if (libCommonDialog != null) {
                    libCommonDialog.dismiss();
                }
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                mContext.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkFailure();
            }
        });
    }

    public void scanLoginPut(String authCode, String codeVerifier) {
        String token = AccountManager.getInstance().getAccessToken();
        String refreshToken = AccountManager.getInstance().getRmemAuth();
        Log.e(TAG, "scanLoginPut");
        // The returned call, when non-null, is kept in the inherited mCalls list. On success a
        // nickname dialog is built with libCommonDialogListener, and its OK button leads to
        // bindDevice.
        Call call = AppSdk.get().getDeviceApiClient().scanLoginPut(authCode, codeVerifier, token, refreshToken, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "scanLoginPut onSuccess: " + o);
                libCommonDialog = new LibCommonDialog(mContext);
                libCommonDialog.setLayoutStyle(1).
                        setDrawable(mContext.getDrawable(R.drawable.img_dialog_action_success))
                        .setTitle(mContext.getString(R.string.wifi_network_success))
                        .setSubContent(mContext.getString(R.string.wifi_network_content))
                        .setEditContent(mContext.getString(R.string.default_name))
                        .setCancelContent(mContext.getString(R.string.lib_window_cancel))
                        .setOkContent(mContext.getString(R.string.lib_window_ok))
                        .setListener(libCommonDialogListener)
                        .showDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "scanLoginPut errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkFailure();
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }
}
