/*
 * Turns JSON objects and request beans into asynchronous Retrofit calls on the injected
 * CarControlApiService, and reports each outcome through the SDK's own Callback instead of
 * Retrofit's. Most methods first ask ApiClient.checkId() and, if it fails, call onFailure(-4, ...)
 * at once and return null without sending anything. JSONObject arguments are serialized with
 * toString() into an application/json body. A parsed body leads to onSuccess, usually with only
 * its extra payload. A response with no body reports its HTTP code and message, and a transport
 * error reports -1 with the exception message.
 */
package com.quavador.companionapp.sdk.http.carcontrol;

import android.text.TextUtils;

import com.quavador.companionapp.sdk.entity.HttpResultCarCtrl;
import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.HttpResultUser;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowCardStateResult;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.FlowRechargeH5Result;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 应用请求后台的api 接口实现类
 */
public class CarControlApiClient implements ICarControlApiClient {
    /**
     * Retrofit service that builds every request here; it is set once in the constructor and
     * shared by all methods, which hold no other state.
     */
    private CarControlApiService mApiService;

    public CarControlApiClient(CarControlApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Posts the search request and hands the extra field of the car-control envelope to the
     * caller; because the code compiles, that field must be assignable to HttpResultUser, the type
     * the callback expects.
     */
    @Override
    public Call carSearching(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {
        // Identity guard: the failure is reported synchronously on the calling thread and null is
        // returned, so callers must handle a null Call and not expect a later asynchronous
        // callback.
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        // The JSON text is sent exactly as the caller built it, with no fields added here, so the
        // caller must already have put every parameter the endpoint needs into the object.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.carSearching(requestBody);
        // enqueue runs the request in the background, and Retrofit delivers the callbacks below
        // through its callback executor; the method returns before any result arrives.
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                // Retrofit leaves body() null for a non-2xx response, so a 404, for example, takes
                // the else branch as onFailure(404, message); the envelope's own status fields are
                // not checked, so a 200 carrying a server-side error still counts as success.
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);
                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                // -1 marks network or conversion failures, which have no HTTP code; callers can
                // tell them apart from -4 (guard) and from real HTTP codes.
                callBack.onFailure(-1, t.getMessage());

            }
        });
        // The returned Call lets the caller cancel the in-flight request; if it is cancelled,
        // Retrofit reports that through onFailure, which here becomes code -1.
        return call;
    }
    /**
     * Same flow as carSearching, posting to the door-control endpoint; the extra payload goes to
     * the caller unchanged.
     */
    @Override
    public Call carDoorControl(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.carDoorControl(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {

                    callBack.onSuccess(response.body().extra);
                } else {



                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {

                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Same guard, JSON body and envelope handling as the door control, aimed at the light-control
     * endpoint.
     */
    @Override
    public Call carLightControl(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.carLightControl(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);
                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Tailgate command, built and reported the same way as the other car-control commands.
     */
    @Override
    public Call tailDoorControl(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {

        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.tailDoorControl(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);

                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Query with the same request and response shape as the commands; the caller reads the result
     * from the HttpResultUser it receives.
     */
    @Override
    public Call queryCarNumber(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.queryCarNumber(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);

                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Door-state query: it works like queryCarNumber, and the returned payload must be read by the
     * caller.
     */
    @Override
    public Call queryCarDoorState(JSONObject jsonObject, final Callback<HttpResultUser> callBack) {
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.queryCarDoorState(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);

                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Light-state query with the same guard, JSON body and envelope unwrapping as the door-state
     * query.
     */
    @Override
    public Call queryCarLightState(JSONObject jsonObject, final Callback<HttpResultUser>callBack){
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultCarCtrl> call = mApiService.queryCarLightState(requestBody);

        call.enqueue(new retrofit2.Callback<HttpResultCarCtrl>() {


            @Override
            public void onResponse(Call<HttpResultCarCtrl> call, Response<HttpResultCarCtrl> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body().extra);

                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultCarCtrl> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());

            }
        });
        return call;
    }

    /**
     * Unlike the JSON-based methods, this one skips ApiClient.checkId(), so it never reports -4
     * and always returns a non-null Call; the bean is passed straight to the service, whose
     * converter serializes it.
     */
    @Override
    public Call getVehicleRoomInfo(VehicleRadioPost vehicleRadioPost, final Callback<RoomInfoBean> callback) {
        Call<HttpResultLyra<RoomInfoBean>> call = mApiService.getVehicleRoomInfo(vehicleRadioPost);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<RoomInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<RoomInfoBean>> call, Response<HttpResultLyra<RoomInfoBean>> response) {
                // The Lyra envelope is unwrapped to its extra payload, which may itself be null if
                // the server omitted it, because only the body is null-checked.
                if (response.body() != null) {
                    callback.onSuccess(response.body().extra);
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<RoomInfoBean>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * Same unguarded flow as getVehicleRoomInfo, and it delivers a RoomInfoBean from the
     * member-location endpoint.
     */
    @Override
    public Call getVehicleRoomMemberLocation(VehicleRadioPost vehicleRadioPost, final Callback<RoomInfoBean> callback) {
        Call<HttpResultLyra<RoomInfoBean>> call = mApiService.getVehicleRoomMemberLocation(vehicleRadioPost);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<RoomInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<RoomInfoBean>> call, Response<HttpResultLyra<RoomInfoBean>> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body().extra);
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<RoomInfoBean>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * Unguarded like the other VehicleRadioPost methods, but its payload type is ControlResult
     * rather than RoomInfoBean.
     */
    @Override
    public Call vehicleRoomMemberControl(VehicleRadioPost vehicleRadioPost, final Callback<ControlResult> callback) {
        Call<HttpResultLyra<ControlResult>> call = mApiService.vehicleRoomMemberControl(vehicleRadioPost);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<ControlResult>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<ControlResult>> call, Response<HttpResultLyra<ControlResult>> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body().extra);
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<ControlResult>> call, Throwable t) {
                callback.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * 流量卡状态查询
     */
    @Override
    public Call queryVehicleFlowCardState(JSONObject jsonObject, final Callback<FlowCardStateResult> callBack) {
        // This query keeps the identity guard even though it returns a Lyra envelope like the
        // radio methods above.
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultLyra<FlowCardStateResult>> call = mApiService.queryVehicleFlowCardState(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<FlowCardStateResult>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<FlowCardStateResult>> call, Response<HttpResultLyra<FlowCardStateResult>> response) {
                if (response.body() != null) {
                    // Only the body is checked here, so the caller may receive a null
                    // FlowCardStateResult and must test for it.
                    callBack.onSuccess(response.body().extra);
                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<FlowCardStateResult>> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * 获取h5
     */
    @Override
    public Call getVehicleFlowCardQueryH5(JSONObject jsonObject, final Callback<FlowRechargeH5Result> callBack) {
        // Besides the identity check, a null jsonObject is rejected with the same -4 code and
        // message, so the caller cannot tell the two causes apart from the callback.
        if (!ApiClient.checkId() || jsonObject == null) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultLyra<FlowRechargeH5Result>> call = mApiService.getVehicleFlowCardQueryH5(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<FlowRechargeH5Result>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<FlowRechargeH5Result>> call, Response<HttpResultLyra<FlowRechargeH5Result>> response) {
                // Stricter than the other methods: success needs exactly HTTP 200, a body, a
                // non-null extra and a non-empty H5 string. So a 201 response or a 200 with an
                // empty H5 value still goes to onFailure, for example as onFailure(200, message).
                if (response.code() == 200 && response.body() != null && response.body().extra != null && !TextUtils.isEmpty(response.body().extra.getH5())) {
                    callBack.onSuccess(response.body().extra);
                } else {
                    // On this path the code may be 200 even though it is a failure, so callers
                    // must not treat code 200 as success.
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<FlowRechargeH5Result>> call, Throwable t) {
                // Transport errors are reported with the same -1 convention as the other methods.
                callBack.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * 设置临时流量卡数据到服务器端
     */
    @Override
    public Call<HttpResultLyra<TempDataResult>> setTempDataToServer(JSONObject jsonObject, final Callback<HttpResultLyra<TempDataResult>> callBack) {
        // This method returns a typed Call and, unlike most others, passes the whole Lyra envelope
        // to the callback, so the caller sees every envelope field and not just extra.
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultLyra<TempDataResult>> call = mApiService.setTempDataToServer(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<TempDataResult>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<TempDataResult>> call, Response<HttpResultLyra<TempDataResult>> response) {
                if (response.body() != null) {
                    // The whole body goes on as it is; its extra may be null, and the envelope's
                    // status is left for the caller to interpret.
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<TempDataResult>> call, Throwable t) {
                // Network or conversion failure; the typed Call the method returned can still be
                // used for cancelling.
                callBack.onFailure(-1, t.getMessage());
            }
        });
        return call;
    }

    /**
     * Mirrors setTempDataToServer: same guard, JSON body and whole-envelope delivery, sent to the
     * service's getTempDataToServer endpoint.
     */
    @Override
    public Call<HttpResultLyra<TempDataResult>> getTempDataToServer(JSONObject jsonObject, final Callback<HttpResultLyra<TempDataResult>> callBack) {
        if (!ApiClient.checkId()) {
            callBack.onFailure(-4, "user or device info err.");
            return null;
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<HttpResultLyra<TempDataResult>> call = mApiService.getTempDataToServer(requestBody);
        call.enqueue(new retrofit2.Callback<HttpResultLyra<TempDataResult>>() {
            @Override
            public void onResponse(Call<HttpResultLyra<TempDataResult>> call, Response<HttpResultLyra<TempDataResult>> response) {
                if (response.body() != null) {
                    // As in setTempDataToServer, the full envelope goes to the caller, and only a
                    // missing body counts as failure.
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultLyra<TempDataResult>> call, Throwable t) {
                callBack.onFailure(-1, t.getMessage());
            }
        });
        // Returns the typed Call so that callers can cancel the request; null is returned only on
        // the guard path above.
        return call;
    }


}
