/*
 * Decides whether playback may start and, if it may not, shows a dialog that points the user to a
 * fix. devicePlayMode always requires a network connection first. In online mode it then needs a
 * bound device id and a server status of online; otherwise it needs PlayerManager's A2DP connected
 * flag. Only these success paths call OnDeviceCallback.canPlay, which can happen later from the
 * asynchronous status request. Every failure ends in showDialog with one of the three type codes.
 */
package com.quavador.companionapp.module.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.device.DeviceStatus;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.NetWorkUtils;

public class DeviceUtil {
    /**
     * Type codes that select the message, the button text and the button action in showDialog.
     */
    private static final int DEVICE_NO_BIND = 0;
    private static final int DEVICE_OFFLINE = 1;
    private static final int DEVICE_BLE_DISCONNECT = 2;

    public static void devicePlayMode(Boolean isOnline, Activity mActivity, OnDeviceCallback callback) {
        // Checked before the mode, so even the Bluetooth path stops here when there is no network.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            CusomToast.show(mActivity, mActivity.getString(R.string.please_check_network2));
            return;
        }
        if (isOnline) {
            if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
                showDialog(mActivity, DEVICE_NO_BIND);
            } else {
                AppSdk.get().getDeviceApiClient().getDeviceStatus(new Callback<DeviceStatus>() {
                    @Override
                    public void onSuccess(DeviceStatus deviceStatus) {
                        // The constant string is compared first, so a null status counts as
                        // offline.
                        if ("online".equals(deviceStatus.getStatus())) {
                            callback.canPlay();
                        } else {
                            showDialog(mActivity, DEVICE_OFFLINE);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // A failed status request gets the same offline dialog as a device that
                        // reported some other status.
                        showDialog(mActivity, DEVICE_OFFLINE);
                    }
                });
            }
        } else {
            if (PlayerManager.getA2dpConnect()) {
                callback.canPlay();
            } else {
                showDialog(mActivity, DEVICE_BLE_DISCONNECT);
            }
        }
    }

    private static void showDialog(Activity mActivity, int type) {
        final LibCommonDialog libCommonDialog=new LibCommonDialog(mActivity);
        String content = "";
        String okContent = "";
        // Default action for the no-bind and offline cases: open device selection, then dismiss.
        // The final dialog reference is captured so both buttons can dismiss it.
        LibCommonDialog.LibCommonDialogListener listener = new LibCommonDialog.LibCommonDialogListener() {
            @Override
            public void onClickOk() {
                com.quavador.companionapp.sdk.util.CommonUtil.goToSelectDevice();
                libCommonDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                libCommonDialog.dismiss();
            }
        };
        switch (type) {
            case DEVICE_NO_BIND:
                content = mActivity.getString(R.string.can_play_fail_no_bind);
                okContent = mActivity.getString(R.string.can_play_fail_bind);
                break;
            case DEVICE_OFFLINE:
                content = mActivity.getString(R.string.can_play_fail_offline);
                okContent = mActivity.getString(R.string.can_play_fail_config_net);
                break;
            case DEVICE_BLE_DISCONNECT:
                content = mActivity.getString(R.string.can_play_fail_ble_disconnect);
                okContent = mActivity.getString(R.string.can_play_fail_config_ble);
                // Replaces the default so the button opens the system Bluetooth settings instead
                // of device selection.
                listener = new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        mActivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        libCommonDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                };
                break;

            // An unknown type leaves the content and button text empty but keeps the
            // device-selection listener.
            default:
                break;
        }
        libCommonDialog.setTitle(mActivity.getString(R.string.can_play_fail))
                .setContent(content).setOkContent(okContent)
                .setCancelContent(mActivity.getString(R.string.lib_window_cancel))
                .setListener(listener).showDialog();


    }


    public interface OnDeviceCallback {
        void canPlay();
    }


}
