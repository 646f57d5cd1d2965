/*
 * Runs three independent HTTP requests, each started by one view-facing method: carousel images
 * and the room lookup go to the view, while the data-card check writes a three-level state into
 * GlobalInfo instead. Device and product ids are read from GlobalInfo at the moment each request
 * is built. Every Call lands in one shared list that detach() walks to cancel pending requests.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.HomeContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowCardStateResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the home carousel, checks the vehicle data-card balance and looks up the device's fleet-radio
 * room. The calls are tracked so detach() can cancel them.
 */
public class HomePresenter extends BasePresenterImpl<HomeContact.HomeView> implements HomeContact.HomePresenter {
    private static final String TAG = "HomePresenter";

    private List<Call> mCalls = new ArrayList<>();
    private Disposable roomInfoDp;

    public HomePresenter(HomeContact.HomeView view) {
        super(view);
    }


    @Override
    public void getHeaderData() {
        /**
         * 获取轮播图
         */
        Call carouselCall = AppSdk.get().getResourceApiClient().getCarouselImg("index", new Callback<List<Carousel>>() {
            @Override
            public void onSuccess(List<Carousel> carousels) {
                // The list is logged only when non-null but passed to the view either way, so a
                // null success body reaches setHeaderData just like a failure does.
                if (carousels != null) {
                    Log.d(TAG, "onSuccess carousels = " + carousels.toString());
                }
                if (view != null) {
                    view.setHeaderData(carousels);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                AILog.w(TAG, "errCode = " + errorCode + "errMsg = " + errorMsg);
                if (view != null) {
                    view.setHeaderData(null);
                }
            }
        });
        mCalls.add(carouselCall);
    }


    @Override
    public void queryFlowCardState() {
        // The VIN is looked up here only for logging; the request body comes from CommonUtil.
        String vin = GlobalInfo.getVinCode(GlobalInfo.getCurrentDeviceId());
        Log.d(TAG, "queryFlowCardState: vinCode = " + vin);

        Call call = AppSdk.get().getCarControlApiClient().queryVehicleFlowCardState(CommonUtil.getCarControlBaseRequestBody(), new Callback<FlowCardStateResult>() {
            @Override
            public void onSuccess(FlowCardStateResult result) {
                // Only code 0 updates the card state; other codes and failures leave the last
                // stored state in place.
                if (result != null && result.getCode() == 0) {
                    //判断流量是否足够
                    int apn_flow_surplus = result.getData().getApn().getApn_flow_surplus();
                    // Surplus 0 gives state 2, anything up to 2048*100 = 204800 gives 1, and above
                    // that gives 0; e.g. 150000 gives 1 and 300000 gives 0, and a negative value
                    // would also land in state 1.
                    if (apn_flow_surplus == 0) {
                        //流量没有
                        GlobalInfo.setIccidCardState(2);
                    } else if (apn_flow_surplus <= 2048 * 100) { //有流量
                        //流量不多
                        GlobalInfo.setIccidCardState(1);
                    } else {
                        //流量充足
                        GlobalInfo.setIccidCardState(0);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // No retry and no view call, so GlobalInfo keeps whatever card state it held.
                Log.w(TAG, "onFailure: queryVehicleFlowCardState, errCode = " + errorCode + " ,errMsg = " + errorMsg);
            }
        });
        mCalls.add(call);
    }

    /**
     * 获取设备所在的车队电台房间（同技能详情页）
     */
    @Override
    public void getVehicleRoomInfo() {
        VehicleRadioPost vehicleRadioPost = new VehicleRadioPost();
        MemberBean member = new MemberBean();
        // The product id is set only when a device bean exists, while the device id is always
        // copied from whatever GlobalInfo returns.
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            member.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
        }
        member.setDeviceId(GlobalInfo.getCurrentDeviceId());
        vehicleRadioPost.setMember(member);
        // The result goes straight to setRoomInfo, so a null body also reaches the view; failures
        // only log and leave the view as it is.
        Call call = AppSdk.get().getCarControlApiClient().getVehicleRoomInfo(vehicleRadioPost, new Callback<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean roomInfo) {
                if (view != null) {
                    view.setRoomInfo(roomInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                AILog.w(TAG, "getVehicleRoomInfo errCode = " + errorCode + " errMsg = " + errorMsg);
            }
        });
        mCalls.add(call);
    }

    @Override
    public void detach() {
        // Calls already cancelled are skipped; the list is not cleared, so it still holds them
        // after detach.
        for (Call call : mCalls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        super.detach();
    }
}
