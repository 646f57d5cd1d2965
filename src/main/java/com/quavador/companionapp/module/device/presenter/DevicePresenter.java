/*
 * Feeds the device home screen. getData pushes the globally cached device list to the view.
 * getDeviceBasicInfo requests the device's basic info, tags it with the current device bean,
 * caches it globally and shows it, or shows null on failure. When the current user has an account
 * id, it then also requests that user's unread count. Both Retrofit calls are collected and
 * cancelled on detach.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.contact.DeviceContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dca.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DevicePresenter extends BasePresenterImpl<DeviceContact.DeviceView> implements
        DeviceContact.DevicePresenter {
    private static final String TAG = "DevicePresenter";
    private List<DeviceBean> mDeviceList = new ArrayList<>();
    private Activity getActivity;
    private List<Call> mCalls = new ArrayList<>();

    public DevicePresenter(DeviceContact.DeviceView view, Activity activity) {
        super(view);
        this.getActivity = activity;
    }

    @Override
    public void getData() {
        // Takes the list from GlobalInfo each time, so the view shows whatever is cached at that
        // moment.
        mDeviceList = GlobalInfo.getDevList();
        setNoData();
    }

    @Override
    public void getDeviceBasicInfo() {
        Call deviceBasicInfo = AppSdk.get().getDeviceApiClient().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {
            @Override
            public void onSuccess(DeviceBasicInfo deviceBasicInfo) {
                // Attaches the current device bean before caching, so the stored info carries the
                // device it describes.
                deviceBasicInfo.setDeviceBean(GlobalInfo.getCurrentDeviceBean());
                Log.e(TAG, "setDeviceBasicInfo deviceBasicInfo = " + deviceBasicInfo.toString());
                GlobalInfo.setDeviceInfo(deviceBasicInfo);
                if (view != null) {
                    view.setDeviceBasicInfo(deviceBasicInfo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "setDeviceBasicInfo errCode = " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    // The view receives null on failure, so its setDeviceBasicInfo must accept
                    // null.
                    view.setDeviceBasicInfo(null);
                }
            }
        });

        if (deviceBasicInfo != null) {
            mCalls.add(deviceBasicInfo);
        }
        // The unread-count request is skipped when there is no user or the account id is null or
        // empty. The basic-info request has already been sent and tracked by then.
        if (GlobalInfo.getCurrentUserInfo() == null || GlobalInfo.getCurrentUserInfo().getAccId() == null || TextUtils.isEmpty(GlobalInfo.getCurrentUserInfo().getAccId())) {
            Log.e(TAG, "getUnreadCount getAccId null");
            return;
        }
        Call unreadCount = AppSdk.get().getDeviceApiClient().getUnreadCount(GlobalInfo.getCurrentUserInfo().getAccId(), new com.quavador.companionapp.sdk.http.Callback<UnreadCount>() {
            @Override
            public void onSuccess(UnreadCount unreadCount) {
                if (view != null) {
                    view.showUnreadCount(unreadCount);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getUnreadCount errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (unreadCount != null) {
            mCalls.add(unreadCount);
        }
    }


    /**
     * Pushes the current mDeviceList to the view whether it has entries or not, and does nothing
     * without a view.
     */
    public void setNoData() {
        if (view != null) {
            view.setData(mDeviceList);
        }
    }

    @Override
    public void detach() {
        // Cancels each tracked call that is not yet cancelled, then runs the base detach.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
