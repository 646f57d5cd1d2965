/*
 * Reads the VERSION and GETDEVICENAME extras from the host activity's intent and hands both to the
 * view. Either one is null when its extra is absent.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.device.contact.HardwareInfoContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;

public class HardwareInfoPresenter extends BasePresenterImpl<HardwareInfoContact.View> implements HardwareInfoContact.Presenter {

    private static final String TAG = "HardwareInfoPresenter";
    private Activity mContext;

    public HardwareInfoPresenter(HardwareInfoContact.View view, Activity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void getData() {
        String version = mContext.getIntent().getStringExtra("VERSION");
        String deviceName = mContext.getIntent().getStringExtra("GETDEVICENAME");
        Log.d(TAG, "getData version : " + version + " , deviceId = " + deviceName);
        if (view != null) {
            view.setData(version, deviceName);
        }
    }


}
