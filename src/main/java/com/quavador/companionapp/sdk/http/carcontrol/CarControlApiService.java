/*
 * Declares the POST endpoints used by CarControlApiClient, one method per operation, each
 * returning a Retrofit Call around a response envelope. The car endpoints return HttpResultCarCtrl
 * and take a raw RequestBody. The radio and flow-card endpoints return HttpResultLyra, typed by
 * their payload.
 */
package com.quavador.companionapp.sdk.http.carcontrol;

import com.quavador.companionapp.sdk.entity.HttpResultCarCtrl;
import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowCardStateResult;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowRechargeH5Result;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CarControlApiService {
    /**
     * The leading slash makes Retrofit resolve each path from the host of the base URL, dropping
     * any path the base URL carries.
     */
    @POST("/lyra/api/car/searching")
    Call<HttpResultCarCtrl> carSearching(@Body RequestBody body);
    @POST("/lyra/api/car/control/door")
    Call<HttpResultCarCtrl> carDoorControl(@Body RequestBody body);
    @POST("/lyra/api/car/control/light")
    Call<HttpResultCarCtrl> carLightControl(@Body RequestBody body);
    @POST("/lyra/api/car/control/tailgate")
    Call<HttpResultCarCtrl> tailDoorControl(@Body RequestBody body);
    @POST("/lyra/api/car/platenumber")
    Call<HttpResultCarCtrl> queryCarNumber(@Body RequestBody body);
    @POST("/lyra/api/car/info/door")
    Call<HttpResultCarCtrl> queryCarDoorState(@Body RequestBody body);
    @POST("/lyra/api/car/info/light")
    Call<HttpResultCarCtrl> queryCarLightState(@Body RequestBody body);

    /**
     * These radio endpoints take a VehicleRadioPost object rather than a RequestBody, so the
     * configured converter decides how it is written to JSON.
     */
    @POST("/lyra/api/sgmw/radio/get_room_by_token")
    Call<HttpResultLyra<RoomInfoBean>> getVehicleRoomInfo(@Body VehicleRadioPost vehicleRadioPost);
    @POST("/lyra/api/sgmw/radio/get_members_location")
    Call<HttpResultLyra<RoomInfoBean>> getVehicleRoomMemberLocation(@Body VehicleRadioPost vehicleRadioPost);
    @POST("/lyra/api/sgmw/radio/control_by_app")
    Call<HttpResultLyra<ControlResult>> vehicleRoomMemberControl(@Body VehicleRadioPost vehicleRadioPost);

    /**
     * Flow-card endpoints take a prebuilt JSON RequestBody and reply with an HttpResultLyra whose
     * payload type differs per call.
     */
    @POST("/lyra/api/car/card/dosage")
    Call<HttpResultLyra<FlowCardStateResult>> queryVehicleFlowCardState(@Body RequestBody body);



    /*
    获取h5
     */
    @POST("/lyra/api/car/flow/h5")
    Call<HttpResultLyra<FlowRechargeH5Result>> getVehicleFlowCardQueryH5(@Body RequestBody body);



    /**
     * 设置临时流量卡数据到服务器
     */
    @POST("/lyra/api/car/temp/data/set")
    Call<HttpResultLyra<TempDataResult>> setTempDataToServer(@Body RequestBody  body);

    /**
     * 获取临时流量卡数据从服务器
     */
    @POST("/lyra/api/car/temp/data/get")
    Call<HttpResultLyra<TempDataResult>> getTempDataToServer(@Body RequestBody  body);

}
