/*
 * Contract that CarControlApiClient implements. Each method starts an asynchronous request and
 * reports through the SDK Callback. Twelve methods return a raw Call, and only the temp-data pair
 * returns a typed Call around the full envelope.
 */
package com.quavador.companionapp.sdk.http.carcontrol;

import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.HttpResultUser;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowCardStateResult;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowRechargeH5Result;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.http.Callback;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 应用请求后台service  接口类
 */
public interface ICarControlApiClient {
    /**
     * In the implementation, these car methods report -4 and return null when ApiClient.checkId
     * fails. Otherwise they return the already-enqueued Call.
     */
    Call carSearching(JSONObject jsonObject, final Callback<HttpResultUser> callBack);
    Call carDoorControl(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    Call carLightControl(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    Call tailDoorControl(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    Call queryCarNumber(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    Call queryCarDoorState(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    Call queryCarLightState(JSONObject jsonObject, final Callback<HttpResultUser>callBack);
    /**
     * The radio methods take the request object directly and skip the checkId gate in the
     * implementation.
     */
    Call getVehicleRoomInfo(VehicleRadioPost vehicleRadioPost, final Callback<RoomInfoBean> callback);
    Call getVehicleRoomMemberLocation(VehicleRadioPost vehicleRadioPost, final Callback<RoomInfoBean> callback);
    Call vehicleRoomMemberControl(VehicleRadioPost vehicleRadioPost, final Callback<ControlResult> callback);
    /**
     * Success delivers only the payload from the envelope's extra field, which can be null.
     */
    Call queryVehicleFlowCardState(JSONObject jsonObject, final Callback<FlowCardStateResult> callback);



    /*
    获取h5
     */
    Call getVehicleFlowCardQueryH5(JSONObject jsonObject,  final Callback<FlowRechargeH5Result> callBack);

    /**
     * 设置流量卡临时数据到服务器
     */
    Call<HttpResultLyra<TempDataResult>> setTempDataToServer(JSONObject jsonObject, final Callback<HttpResultLyra<TempDataResult>> callback);

    /**
     * 获取服务器端流量卡临时数据
     */
    Call<HttpResultLyra<TempDataResult>> getTempDataToServer(JSONObject jsonObject, final Callback<HttpResultLyra<TempDataResult>> callback);


}
