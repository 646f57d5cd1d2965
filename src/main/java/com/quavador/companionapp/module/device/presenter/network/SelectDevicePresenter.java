/*
 * Loads the list of device types from the server for the device selection screen. The list is
 * wrapped in a SelectDeviceResult with an empty first argument and passed to the view. When the
 * network is unavailable, a toast is shown and no request is made. On failure, the server message
 * is shown as a toast and the view is still given the list gathered so far. The request handle is
 * added to the base presenter's mCalls.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.Utils.ELog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SelectDeviceContact;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceListBean;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 功能：
 * 1、获取设备列表
 */
public class SelectDevicePresenter extends BasePresenterImpl<SelectDeviceContact.SelectDeviceView> implements SelectDeviceContact.SelectDevicePresenter{
    private static final String TAG = SelectDevicePresenter.class.getSimpleName();
    /**
     * Never cleared, so results pile up across getData calls.
     */
    private List<SelectDeviceResult> listDate = new ArrayList<>();//list集合
    private List<DeviceListBean> listDeviceDate = new ArrayList<>();//list集合
    private Activity mContext;

    public SelectDevicePresenter(SelectDeviceContact.SelectDeviceView view, Activity mActivity) {
        super(view);
        this.mContext = mActivity;
    }

    @Override
    public void getData() {//获取设备列表
        // When offline, getData returns after the toast without calling view.setData, so the view
        // keeps what it showed before.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        final Call mDeviceTypeList = AppSdk.get().getDeviceApiClient().getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> data) {
                if(data != null){
                    for (DeviceTypeBean deviceTypeBean : data) {
                        if(deviceTypeBean.getProductConfig()!=null && deviceTypeBean.getProductConfig()!=null
                                && deviceTypeBean.getProductConfig().getScope()!=null) {
                            deviceTypeBean.getProductConfig().getScope().isDevice_info();
                        }
                    }
                    ELog.d("SelectDevicePresenter","onSuccess: "+data.toString());
                    // Each success appends one entry that wraps the whole type list. Two
                    // successful getData calls leave listDate with 2 entries, and the view is
                    // given both.
                    listDate.add(new SelectDeviceResult("",data));
                    // The view can be null by the time the callback runs, so it is checked before
                    // use.
                    if(view!=null){
                        view.setData( listDate );
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The accumulated list is still passed to the view; on a first failure it is
                // empty, so the view gets an empty list.
                CusomToast.show(mContext, msg);
                if(view!=null){
                    view.setData( listDate );
                }
            }
        });
        // Only a non-null Call is stored in the base presenter's mCalls, where it is held along
        // with the presenter's other requests.
        if (mDeviceTypeList != null) {//获取设备列表
            mCalls.add(mDeviceTypeList);
        }
    }
}
