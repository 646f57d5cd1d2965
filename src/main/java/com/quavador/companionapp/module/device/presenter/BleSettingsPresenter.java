/*
 * Switches the device's Bluetooth on or off through the device API client. After a successful
 * switch-on, it asks the view to open the phone's Bluetooth settings. Failures are only logged.
 * Each pending call is kept and cancelled in detach.
 */
package com.quavador.companionapp.module.device.presenter;

import android.util.Log;

import com.quavador.companionapp.module.device.contact.BleSettingsContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BleSettingsPresenter extends BasePresenterImpl<BleSettingsContact.BleSettingsView> implements BleSettingsContact.BleSettingsPresenter {
    private static final String TAG = BleSettingsPresenter.class.getSimpleName();
    private List<Call> mCalls = new ArrayList<>();

    public BleSettingsPresenter(BleSettingsContact.BleSettingsView view) {
        super(view);
    }

    @Override
    public void setBluetoothState(final boolean isChecked) {
        Call call = AppSdk.get().getDeviceApiClient().setBluetoothState(isChecked, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "setBluetoothState o = "+o);
                // The view is null-checked because the reply can arrive after detach. A successful
                // switch-off leads to no view call.
                if (view != null && isChecked) {
                    view.jumpToSysBtSetting();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "setBluetoothState errCode = "+errCode + " , errMsg = "+errMsg);
            }
        });
        // Only a non-null call is kept for cancelling.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void detach() {
        // Cancels each tracked call not yet cancelled before the base detach runs.
        if(mCalls != null && mCalls.size() > 0){
            for (Call call:mCalls) {
                if(call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        }
        super.detach();
    }
    
}
