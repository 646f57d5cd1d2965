/*
 * Requests one page of the device's new messages through the device API client, with no network
 * check first. Both callbacks write to the debug log: the result on success, or the error code and
 * message on failure.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.device.contact.VoiceMemosContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataResult;
import com.quavador.companionapp.sdk.http.Callback;

/**
 * Presenter of the voice memo screen: fetches the first page of the device's voice messages.
 */
public class VoiceMemosPresenter extends BasePresenterImpl<VoiceMemosContact.VoiceMemosView>
        implements VoiceMemosContact.VoiceMemosPresenter {
    private static final String TAG = VoiceMemosPresenter.class.getSimpleName();

    private Activity context;

    public VoiceMemosPresenter(VoiceMemosContact.VoiceMemosView view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void getData() {
        // The Call that getNewMessage returns is not kept, so unlike the other presenters here
        // this request is not added to mCalls.
        AppSdk.get().getDeviceApiClient().getNewMessage(1, 10, new Callback<ChatMessageDataResult>() {
            @Override
            public void onSuccess(ChatMessageDataResult chatMessageDataResult) {
                // The result is only logged. The view is not updated.
                Log.d(TAG, "getNewMessage onSuccess " + chatMessageDataResult);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure leaves the view as it was, with no toast or error state.
                Log.d(TAG, "getNewMessage err_code " + errCode + ",err_msg:" + errMsg);
            }
        });
    }
}
