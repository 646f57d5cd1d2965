/*
 * Declares Retrofit endpoints that fetch a JSON list of EarSelectItem, fetch a version file per
 * productId, download any URL as a raw body, and post an update check. Each method only builds a
 * Call, so nothing is sent until the Call is executed or enqueued.
 */
package com.quavador.dev.assistant.repo.source.remote;

import com.quavador.dev.assistant.repo.entry.EarSelectItem;
import com.quavador.dev.assistant.repo.entry.OtaRequest;
import com.quavador.dev.assistant.repo.entry.OtaVersion;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * App相关网络接口
 */
public interface AppApi {

    /**
     * 获取支持的设备列表
     *
     * @return 设备列表
     */
    @GET("api/xiaoting/support-device.json")
    Call<List<EarSelectItem>> getSupportDevices();

    /**
     * 获取OTA版本信息
     *
     * @return 版本信息
     */
    @GET("api/xiaoting/ota/{productId}-version.json")
    Call<OtaVersion> getOtaInformation(@Path("productId") String productId);

    /**
     * 获取文件
     *
     * @return 文件流
     */
    @GET
    Call<ResponseBody> getFile(@Url String url);

    /**
     * The parameter deviceType fills the deviceName query and type fills productId, while
     * requestEntity goes in the body declared as UTF-8 JSON.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v2/lyra/webhook/car/ota/update/check")
    Call<OtaVersion> getOtaFileMessage(@Query("deviceName") String deviceType, @Query("productId") String type, @Body OtaRequest requestEntity);
}
