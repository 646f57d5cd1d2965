/*
 * Sends GET requests that carry the caller's parameters as plain JSON in a single "data" query
 * param. Identity and device fields go as separate headers rather than one encrypted Authorization
 * value. Both public methods build the same request and tag it with the url; they differ only in
 * the parser class that handles the reply.
 */
package com.rich.czlylibary.manager;

import android.os.Build;
import android.text.TextUtils;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.MiguHttp;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.util.GetAppInfoUtil;
import com.rich.czlylibary.util.GetPhoneInfoUtil;
import com.rich.czlylibary.util.GsonUtil;
import com.rich.czlylibary.util.MiguHttpLog;

import java.util.HashMap;

import org.json.JSONObject;

public class CzlyQnxHttpClient {


    /**
     * Builds a GET despite its name. addParams becomes one JSON string; for example, {"id":"5"} is
     * sent as data={"id":"5"}.
     */
    private static <T> GetRequest<T> getCommonPostRequest(String url, HashMap<String, String> addParams) {
        HttpHeaders header = getDefHeaderForMusic();
        JSONObject json = GsonUtil.getJsonObject(addParams);

        return MiguHttp.<T>get(url)
                .headers(header)
                .params("data", json.toString());
    }

    private static HttpHeaders getDefHeaderForMusic() {
        HttpHeaders httpHeaders = new HttpHeaders();

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getChannelId())) {
            httpHeaders.put("channel", CzlyInit.getInstance().getChannelId());
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSubChannelId())) {
            httpHeaders.put("subchannel", CzlyInit.getInstance().getSubChannelId());
        }


        // The first call stores the generated user agent in CzlyInit, so later headers reuse it.
        String userAgent = "";
        if (TextUtils.isEmpty(CzlyInit.getInstance().getUserAgent())) {
            CzlyInit.getInstance().setUserAgent(GetAppInfoUtil.getUserAgent());
            userAgent = GetAppInfoUtil.getUserAgent();
        } else {
            userAgent = CzlyInit.getInstance().getUserAgent();
        }
        httpHeaders.put("mgm_user_agent", userAgent);


        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSmartDeviceId())) {
            httpHeaders.put("smartDeviceId", CzlyInit.getInstance().getSmartDeviceId());
        }

        // Reads getAppUid, not the getUid that CzlyHttpClient sends.
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getAppUid())) {
            httpHeaders.put("uid", CzlyInit.getInstance().getAppUid());
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getPhoneNum())) {
            httpHeaders.put("msisdn", CzlyInit.getInstance().getPhoneNum());
        }

        String netWorkType = GetPhoneInfoUtil.getNetWorkType();
        if (!TextUtils.isEmpty(netWorkType)) {
            // Maps the detected type to a code: "WIFI" gives "04", "CMNET" gives "03", "CMWAP"
            // gives "02", and any other non-empty type gives "01". When no type is detected,
            // neither network header is sent.
            String net = "01";
            if ("WIFI".equals(netWorkType)) {
                net = "04";

            } else if ("CMNET".equals(netWorkType)) {
                net = "03";

            } else if ("CMWAP".equals(netWorkType)) {
                net = "02";


            }

            httpHeaders.put("mgm_Network_type", net);
            httpHeaders.put("mgm_Network_standard", "04");
        }
        


        if (true) {
            httpHeaders.put("version", GetAppInfoUtil.getAppVersionName());
        }
        if (!TextUtils.isEmpty(GetPhoneInfoUtil.getIMEI())) {
            httpHeaders.put("IMEI", GetPhoneInfoUtil.getIMEI());
        }

        if (!TextUtils.isEmpty(GetPhoneInfoUtil.getIMSI())) {
            httpHeaders.put("IMSI", GetPhoneInfoUtil.getIMSI());

        }

        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            httpHeaders.put("os", Build.VERSION.RELEASE);

        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            httpHeaders.put("brand", Build.BRAND);

        }

        if (!TextUtils.isEmpty(GetAppInfoUtil.getMacAddress())) {
            httpHeaders.put("mac", GetAppInfoUtil.getMacAddress());
        }

        // A fresh millisecond timestamp and the fixed verify and ua values are added on every
        // call.
        httpHeaders.put("timeStamp", "" + System.currentTimeMillis());
        httpHeaders.put("verify", "111111");
        httpHeaders.put("ua", "Cz_migu");
        httpHeaders.put("version=\"", "5.0.0\",");


        return httpHeaders;
    }


    /**
     * The params are logged, so addParams must be non-null. The request is tagged with its url.
     */
    public static <T extends Result> void postRequest(String url, Class clazz, HashMap<String, String> addParams,
                                                      ResultCallback<T> callback) {
        MiguHttpLog.d("url=" + url + "--- params=" + addParams.toString());
        GetRequest<T> request = getCommonPostRequest(url, addParams);
        request.tag(url);
        request.execute(new QnxHttpResultByPost(callback, clazz));
    }

    /**
     * Builds the same request as postRequest; only the reply parser differs.
     */
    public static <T extends Result> void postRequestQrCode(String url, Class clazz, HashMap<String, String> addParams,
                                                      ResultCallback<T> callback) {
        MiguHttpLog.d("url=" + url + "--- params=" + addParams.toString());
        GetRequest<T> request = getCommonPostRequest(url, addParams);
        request.tag(url);
        request.execute(new QnxQrCodeHttpResultByPost(callback, clazz));
    }


}
