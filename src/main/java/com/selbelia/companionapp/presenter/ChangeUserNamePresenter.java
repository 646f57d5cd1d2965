/*
 * Sends a new nickname for the current user to the user API. On success, it updates the cached
 * user info in GlobalInfo, hides the keyboard of the view's name field and closes the activity. On
 * failure, it shows a toast and leaves the screen open.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.Utils;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.ChangeUserNameContact;

import retrofit2.Call;

public class ChangeUserNamePresenter extends BasePresenterImpl<ChangeUserNameContact.View>
        implements ChangeUserNameContact.Presenter {
    private static final String TAG = "ChangeUserNamePresenter";
    private Activity mContext;

    public ChangeUserNamePresenter(ChangeUserNameContact.View view, Activity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void updateNickName(final String name) {
        Call call = AppSdk.get().getUserApiClient().updateNickName(GlobalInfo.getCurrentUserId(), name, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "updateNickName success o = " + o);
                // The cached user info is updated only after the server accepts the name, so a
                // failed request leaves the old nickname in memory.
                GlobalInfo.getCurrentUserInfo().setNickName(name);
                if (view != null){
                    Utils.hideKeyboard(view.etName());
                }
                mContext.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                CusomToast.show(mContext,mContext.getString(R.string.str_update_usr_name_failure));
            }
        });
        // Stored so the base presenter can cancel the request when the view detaches.
        if (call != null) {
            mCalls.add(call);
        }
    }
}
