/*
 * Presenter for a device detail screen. It shows the device name passed in the launching Intent,
 * loads the device's basic info, renames the device by sending the edited bean to bindDevice,
 * unbinds it, and sends volume changes from the view's seek bar. Unbinding is a chain: the unbind
 * request, then an MQTT unbind for GlobalInfo's current device id, then queryDevices, which
 * refreshes the global device list and finishes the activity. Request handles are kept in two
 * lists so that detach can cancel any request still pending before the base presenter detaches.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.SeekBar;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.DeviceInfoContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.dca.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceInfoPresenter extends BasePresenterImpl<DeviceInfoContact.DeviceInfoView> implements DeviceInfoContact.DeviceInfoPresenter {
    private static final String TAG = "DeviceInfoPresenter";
    private Activity mContext;
    private Intent getIntent;
    /**
     * The two lists exist because getDeviceBasicInfo returns a retrofit2.Call while the other
     * device requests return an okhttp3.Call.
     */
    private List<retrofit2.Call> mRetrofit2Calls = new ArrayList<>();
    private List<Call> mCalls = new ArrayList<>();
    /**
     * This is added to the bar position and also serves as its lower clamp. It stays 0 in this
     * class, so the volume sent equals the bar position and the clamp never fires.
     */
    private int progressNumber = 0;

    public DeviceInfoPresenter(DeviceInfoContact.DeviceInfoView view, Intent intent, Activity activity) {
        super(view);
        this.getIntent = intent;
        this.mContext = activity;
    }

    @Override
    public void getTitleName() {
        // If the extra is absent, getStringExtra returns null and that null is passed to the view
        // as the title.
        String deviceName = getIntent.getStringExtra("PARAM_DEV_NAME");
        view.setTitleName(deviceName);

    }

    /**
     * On failure the dialog is dismissed here. On success, dismissing it is left to queryDevices.
     */
    @Override
    public void unBundling(final LibCommonDialog libCommonDialog) {
        // Offline, only a toast is shown and the dialog passed in is not dismissed.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        Call call = AppSdk.get().getDeviceApiClient().unbindDevice(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "unbindDevice o = " + o);
                // This uses whatever device id GlobalInfo holds as current, not an id passed to
                // this method.
                MqttManager.getInstance().unbind(GlobalInfo.getCurrentDeviceId());
                queryDevices(libCommonDialog);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "unbindDevice errCode = " + i + " , errMsg = " + s);
                libCommonDialog.dismiss();
            }
        });
        // A null handle is not stored, so detach has nothing to cancel for that request.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void modify(final DeviceBean deviceBean, final LibCommonDialog libCommonDialog) {
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        // The whole bean goes to bindDevice. On success the title becomes the bean's alias, so the
        // alias must already hold the new name.
        Call call = AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "bindDevice  o = " + o);
                if (view != null) {
                    view.setTitleName(deviceBean.getDeviceAlias());
                }
                libCommonDialog.dismiss();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "bindDevice errCode = " + i + " , errMsg = " + s);
                libCommonDialog.dismiss();
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * Only the success path finishes the activity. If this refresh fails after a successful
     * unbind, the dialog closes but the screen stays open.
     */
    public void queryDevices(final LibCommonDialog libCommonDialog) {
        Call call = AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                // The list is stored before the refresh event is sent, so a subscriber that reads
                // GlobalInfo when it gets the event sees the new list.
                GlobalInfo.setDevList(deviceBeans);
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);
                libCommonDialog.dismiss();
                mContext.finish();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "queryDevices errCode = " + i + " , errMsg = " + s);
                libCommonDialog.dismiss();
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }


    @Override
    public void getDeviceBasicInfo() {
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        // This handle is a retrofit2.Call, so it goes into the separate Retrofit list.
        retrofit2.Call deviceBasicInfo = AppSdk.get().getDeviceApiClient().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {
            @Override
            public void onSuccess(DeviceBasicInfo deviceBasicInfo) {
                Log.e(TAG, "setDeviceBasicInfo deviceBasicInfo = " + deviceBasicInfo.toString());
                // The info is cached globally even when the view is gone. A failure is only logged
                // and leaves the view unchanged.
                GlobalInfo.setDeviceInfo(deviceBasicInfo);
                if (view != null) {
                    view.setDeviceBasicInfo(deviceBasicInfo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "setDeviceBasicInfo errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (deviceBasicInfo != null) {
            mRetrofit2Calls.add(deviceBasicInfo);
        }
    }

    @Override
    public void setVolume() {
        if (view != null) {
            // Only the release of the thumb does anything. Progress changes during a drag send
            // nothing.
            view.mSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    // The volume sent to the device is the bar position shifted by the minimum offset
                    int setPr = seekBar.getProgress() + progressNumber;
                    // The clamp moves only the bar, and setPr was computed before it. For example,
                    // with an offset of 10 and progress 3, the bar moves to 10 and 13 is sent.
                    if (seekBar.getProgress() < progressNumber) {
                        view.mSeekBar().setProgress(progressNumber);
                        Log.d(TAG, "setVolume  mSeekBar.setProgress(10)");
                    }
                    Log.d(TAG, "setVolume 当前音量 = " + setPr);
                    // This handle is not stored, so detach does not cancel a volume request in
                    // flight. Its result is only logged.
                    AppSdk.get().getMediaCtrlApiClient().setVolume(setPr, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            Log.e(TAG, "setVolume o = " + o);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            Log.e(TAG, "setVolume errCode = " + errCode + " , errMsg = " + errMsg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void detach() {
        // Calls already cancelled are skipped, and both lists are cancelled before the base detach
        // runs.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        if (mRetrofit2Calls != null && mRetrofit2Calls.size() > 0) {
            for (retrofit2.Call call : mRetrofit2Calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
