package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.Utils.ELog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SelectDeviceContact2;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 1、获取设备列表
 * 2、解析扫码结果（productId），只显示对应的产品
 */
public class SelectDevicePresenter2 extends BasePresenterImpl<SelectDeviceContact2.SelectDeviceView> implements SelectDeviceContact2.SelectDevicePresenter {
    private static final String TAG = SelectDevicePresenter2.class.getSimpleName();
    private List<DeviceTypeBean> listDeviceType = new ArrayList<>();
    private Activity mContext;

    public SelectDevicePresenter2(SelectDeviceContact2.SelectDeviceView view, Activity mActivity) {
        super(view);
        this.mContext = mActivity;
    }

    @Override
    public void getData() {//获取设备列表
        if (!AppUtils.isNetworkAvailable(mContext)) {
            CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            return;
        }
        final Call mDeviceTypeList = AppSdk.get().getDeviceApiClient().getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> data) {
                if (data != null) {
                    ELog.d(TAG, "onSuccess: " + data.toString());
                    listDeviceType.clear();
                    listDeviceType.addAll(data);
                    if (view != null) {
                        view.setData(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ELog.d(TAG, "onFailure: " + code + " , " + msg);
                CusomToast.show(mContext, msg);
            }
        });
        if (mDeviceTypeList != null) {
            mCalls.add(mDeviceTypeList);
        }
    }

    @Override
    public void analyseScanResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            ELog.d(TAG, "analyseScanResult 解析结果 " + result);
            String productId = null;
            if (!TextUtils.isEmpty(result) && result.contains("?")) {
                for (String message : result.split("\\?")[1].split("&")) {
                    String[] msgArr = message.split("=", 2);
                    if (msgArr.length == 2 && msgArr[0].equals("productId")) {
                        productId = msgArr[1];
                    }
                }
            }
            List<DeviceTypeBean> matched = new ArrayList<>();
            for (DeviceTypeBean deviceTypeBean : listDeviceType) {
                if (productId != null && productId.equals(deviceTypeBean.getProductId())) {
                    matched.add(deviceTypeBean);
                }
            }
            if (matched.isEmpty()) {
                CusomToast.show(mContext, mContext.getString(R.string.sweep_code_msg4));
            } else if (view != null) {
                view.setData(matched);
            }
        } else if (bundle.getInt("result_type") == 2) {
            CusomToast.show(mContext, mContext.getString(R.string.sweep_code_msg4));
        }
    }
}
