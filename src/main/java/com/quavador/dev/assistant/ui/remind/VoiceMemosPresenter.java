/*
 * Requests voice messages for the current device and only logs the outcome.
 */
package com.quavador.dev.assistant.ui.remind;

import android.app.Activity;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;

public class VoiceMemosPresenter implements VoiceMemosContact.VoiceMemosPresenter {
    private static final String TAG = VoiceMemosPresenter.class.getSimpleName();

    private Activity context;
    private VoiceMemosContact.VoiceMemosView view;

    public VoiceMemosPresenter(VoiceMemosContact.VoiceMemosView view, Activity context) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void getData() {
        // The SDK's current device is set from GlobalInfo before the request, so the request is
        // made for that device.
        DcaSdk.setCurrentDeviceId(GlobalInfo.getDeviceId());
        DcaSdk.getDeviceManager().getVoiceMessage(0, 10, new Callback<ChatMessageDataResult>() {
            @Override
            public void onSuccess(ChatMessageDataResult chatMessageDataResult) {
                // The result is only logged; the view is never given data, and failures are logged
                // the same way.
                ALog.d(TAG,"getVoiceMessage onSuccess "+chatMessageDataResult.toString());

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ALog.d(TAG,"getVoiceMessage err_code "+errCode+",err_msg:"+errMsg);

            }

        });

    }
}
