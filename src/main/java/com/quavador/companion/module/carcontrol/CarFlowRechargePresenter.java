/*
 * Fetches the recharge page address for the current user and tells the view what to show: the
 * address on success, an error dialog for code 400, or the local no-service page for any other
 * failure. The request body is the shared car-control base body plus the user's phone, and the
 * call is kept in mCalls.
 */
package com.quavador.companion.module.carcontrol;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowRechargeH5Result;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dui.account.utils.CommonUtil;

import org.json.JSONObject;

import retrofit2.Call;

public class CarFlowRechargePresenter extends BasePresenterImpl<ICarFlowRechargeContact.view> implements ICarFlowRechargeContact.presenter {

    public static final String TAG = "CarFlowRechargePre";

    public CarFlowRechargePresenter(ICarFlowRechargeContact.view view) {
        super(view);
    }

    @Override
    public void getVehicleFlowCardQueryH5() {
        // Whatever getPhone returns becomes a string; if it fails the mobile-number check it is
        // replaced with a fixed number so the request still goes out.
        String phone = String.valueOf(GlobalInfo.getCurrentUserInfo().getPhone());
        if (!CommonUtil.isMobile(phone)) {
            phone = "13900000000";
        }

        JSONObject baseRequest = com.quavador.companionapp.sdk.util.CommonUtil.getCarControlBaseRequestBody();
        try {
            // A failing put is printed and the request is sent without the phone field.
            baseRequest.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<FlowRechargeH5Result> call = AppSdk.get().getCarControlApiClient().getVehicleFlowCardQueryH5(baseRequest, new Callback<FlowRechargeH5Result>() {
            @Override
            public void onSuccess(FlowRechargeH5Result data) {
                // A success with no body or an empty address shows nothing, leaving the loading
                // dialog up.
                if (data != null && !TextUtils.isEmpty(data.getH5())) {
                    if (view != null) {
                        view.loadWeb(data.getH5());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.w(TAG, "onFailure: getVehicleFlowCardQueryH5, errCode = " + errCode + " ,errMsg = " + errMsg);
                // Example: code 400 reaches showErrorDialog, while code 500 loads the no-service
                // page. The view may be gone by callback time, so each use is null-checked.
                if (errCode == 400) {
                    if (view != null) {
                        view.showErrorDialog(errCode, errMsg);
                    }
                } else {
                    if (view != null) {
                        view.loadWeb("file:///android_asset/dca/noService.html");
                    }
                }
            }
        });
        mCalls.add(call);
    }
}
