/*
 * Builds and sends the library's signed HTTP requests and routes their replies to typed callbacks.
 * Each public entry point picks a private builder. Every POST carries headers from
 * getDefHeaderForMusic, whose Authorization value lists the configured identity and device fields,
 * encrypted with the channel key. The map-based POSTs also encrypt their body with that key.
 * Requests tagged with their url can later be stopped through cancel. The GET builder signs its
 * query with the static samTime, so getDefHttpParams must run before the signature is computed.
 */
package com.rich.czlylibary.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.MiguHttp;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.model.HttpParams;
import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.http.request.PostRequest;
import com.rich.czlylibary.http.utils.HttpUtils;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.util.DesUtils;
import com.rich.czlylibary.util.GetAppInfoUtil;
import com.rich.czlylibary.util.GetPhoneInfoUtil;
import com.rich.czlylibary.util.GsonUtil;
import com.rich.czlylibary.util.MD5Tools;
import com.rich.czlylibary.util.MiguHttpLog;
import com.rich.czlylibary.util.Utils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CzlyHttpClient {
    /**
     * Set by every getDefHttpParams call and read right after by the GET signer. Because it is
     * static, all requests in the process share it.
     */
    private static String samTime; // 获取时间戳
    /**
     * sign=md5(拼接参数后的url+timestamp+秘钥)
     */
    private static final String value = "YOUR_SIGN_SECRET";

    /**
     * Cancels requests whose tag equals the given value; the tagged postRequest variants use their
     * url as the tag.
     */
    public static void cancel(String tag) {
        MiguHttp.getInstance().cancelTag(tag);

    }


    /**
     * Builds a signed GET from the default query params plus a "content" param, which holds the
     * device and user JSON merged with addParams. A sign param is then computed over the resulting
     * url.
     */
    private static <T> GetRequest<T> getCommonGetRequest(String url, HashMap<String, String> addParams) {
        HttpParams httpParams = getDefHttpParams();
        JSONObject json = getDefHttpContent();
        // getDefHttpContent returns null only when a JSONException occurred while filling it.
        if (json == null) {
            throw new IllegalArgumentException("get common \"content\" params has json err");
        }
        /* 添加内容字段拓展参数 */
        if (addParams != null && addParams.size() > 0) {
            for (Iterator<Map.Entry<String, String>> it = addParams.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> item = it.next();
                try {
                    // Caller entries overwrite default fields with the same name; for example,
                    // passing uid replaces the configured one. A failed put is logged and skipped.
                    json.put(item.getKey(), item.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        /*添加到公共参数*/
        httpParams.put("content", json.toString());
        String urlOriginal = HttpUtils.createUrlFromParams(url, httpParams.urlParamsMap);
        // The signed url already includes content and timestamp but not sign itself. samTime holds
        // the value that getDefHttpParams just set, so the signature matches the timestamp param
        // that is sent.
        String sign = MD5Tools.MD5(urlOriginal + samTime + value);
        httpParams.put("sign", sign, new boolean[0]);
        GetRequest<T> postRequest = (GetRequest<T>) MiguHttp.<T>get(url).params(httpParams);
        return postRequest;
    }

    /**
     * Builds the upload POST from the entries of addParams plus the configured userId,
     * DES-encrypted with the channel key and sent under the default headers.
     */
    private static <T> PostRequest<T> getCommonGetRequestArrContent(String url, HashMap<String, String> addParams) {
        HttpHeaders header = getDefHeaderForMusic(url);
        JSONObject json = getUploadHttpParams(addParams);
        String encryptRawData = "";
        try {
            DesUtils desUtils = new DesUtils(CzlyInit.getInstance().getKey());
            // If building the cipher or encrypting throws, encryptRawData stays empty and the
            // request is still sent with an empty body.
            encryptRawData = desUtils.encrypt(json.toString());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        PostRequest<T> postRequest = (PostRequest<T>) MiguHttp.<T>post(url)
                .headers(header)
                .upJson(encryptRawData);
        return postRequest;
    }

    /**
     * Sends params as plain JSON without body encryption. The empty url passed to the header
     * builder keeps msisdn out of Authorization.
     */
    private static <T> PostRequest<T> getCommonPostRequest(String url, JsonObject params) {
        HttpHeaders header = getDefHeaderForMusic("");
        return  (PostRequest<T>) MiguHttp.<T>post(url).headers(header).upJson(params.toString());
    }

    private static <T> PostRequest<T> getCommonPostRequest(String url, HashMap<String, String> addParams) {
        HttpHeaders header = getDefHeaderForMusic(url);
        JSONObject json = GsonUtil.getJsonObject(addParams);
        String encryptRawData = "";

        try {
            DesUtils desUtils = new DesUtils(CzlyInit.getInstance().getKey());
            encryptRawData = desUtils.encrypt(json.toString());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        PostRequest<T> postRequest = (PostRequest<T>) MiguHttp.<T>post(url)
                .headers(header)
                .upJson(encryptRawData);
        return postRequest;
    }

    /**
     * Builds three headers. Sign joins the channel key, a client version string and the current
     * local time with "|" and encrypts them with a separate DES key. Version is fixed.
     * Authorization starts with "OEPAUTH " followed by a key="value", pair for each non-empty
     * field, and the version pair is always added.
     */
    private static HttpHeaders getDefHeaderForMusic(String url) {
        HttpHeaders httpHeaders = new HttpHeaders();
        StringBuilder authorization = new StringBuilder("OEPAUTH ");

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getKey())) {
            authorization.append("chCode=" + "\"" + CzlyInit.getInstance().getKey() + "\"" + ",");
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSmartDeviceId())) {
            authorization.append("smartDeviceId=" + "\"" + CzlyInit.getInstance().getSmartDeviceId() + "\"" + ",");
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getUid())) {
            authorization.append("uid=" + "\"" + CzlyInit.getInstance().getUid() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getAppId())) {
            authorization.append("appID=" + "\"" + CzlyInit.getInstance().getAppId() + "\"" + ",");
        }
        // msisdn is added only for a non-empty url that does not contain the download path, so an
        // empty url also leaves it out.
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getPhoneNum()) &&
                !TextUtils.isEmpty(url) && !url.contains("/1.0/rest/download/music/do") ) {
            authorization.append("msisdn=" + "\"" + CzlyInit.getInstance().getPhoneNum() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getPubKey())) {
            authorization.append("pubKey=" + "\"" + CzlyInit.getInstance().getPubKey() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(GetPhoneInfoUtil.getNetWorkType())) {
            authorization.append("netMode=" + "\"" + GetPhoneInfoUtil.getNetWorkType() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(Utils.getApp().getPackageName())) {
            authorization.append("packageName=" + "\"" + Utils.getApp().getPackageName() + "\"" + ",");
        }
        if (true) {
            authorization.append("version=" + "\"" + GetAppInfoUtil.getAppVersionName() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(GetPhoneInfoUtil.getIMEI())) {
            authorization.append("imei=" + "\"" + GetPhoneInfoUtil.getIMEI() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(GetPhoneInfoUtil.getIMSI())) {
            authorization.append("sim=" + "\"" + GetPhoneInfoUtil.getIMSI() + "\"" + ",");
        }
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            authorization.append("os=" + "\"" + Build.VERSION.RELEASE + "\"" + ",");
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            authorization.append("brand=" + "\"" + Build.BRAND + "\"" + ",");
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            authorization.append("model=" + "\"" + Build.MODEL + "\"" + ",");
        }
        if (!TextUtils.isEmpty(GetAppInfoUtil.getMacAddress())) {
            authorization.append("mac=" + "\"" + GetAppInfoUtil.getMacAddress() + "\"" + ",");
        }
        // Strips the trailing comma; the unconditional version pair guarantees there is one. For
        // example, with only version "1.0" present, OEPAUTH version="1.0", becomes OEPAUTH
        // version="1.0".
        String authorization02 = authorization.substring(0, authorization.length() - 1);
        try {
            DesUtils desUtils = new DesUtils("YOUR_SIGN_DES_KEY");
            //内容拼接 渠道代码+版本号+时间
            String signRawData = CzlyInit.getInstance().getKey() + "|" + "android_v1.0" + "|" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            //加密
            String encryptRawData = desUtils.encrypt(signRawData);
            httpHeaders.put("Sign", encryptRawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpHeaders.put("Version", "android_v1.0");
        try {
            DesUtils desUtils = new DesUtils(CzlyInit.getInstance().getKey());
            // The encrypted text replaces the plain list; if encryption throws, the unencrypted
            // list is sent instead.
            authorization02 = desUtils.encrypt(authorization02);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpHeaders.put("Authorization", authorization02);
        return httpHeaders;
    }

    /**
     * Collects user, channel and device fields for the GET content param, and returns null if any
     * put throws.
     */
    private static JSONObject getDefHttpContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", CzlyInit.getInstance().getUid());
            jsonObject.put("appID", CzlyInit.getInstance().getAppId());
            // A phone number configured in CzlyInit wins; otherwise the number read from the
            // device is used.
            if(TextUtils.isEmpty(CzlyInit.getInstance().getPhoneNum())){
                jsonObject.put("msisdn", GetPhoneInfoUtil.getPhoneNum());
            }else {
                jsonObject.put("msisdn", CzlyInit.getInstance().getPhoneNum());

            }
            jsonObject.put("smartDeviceId", CzlyInit.getInstance().getSmartDeviceId());
            jsonObject.put("channel", CzlyInit.getInstance().getKey());
            jsonObject.put("subchannel", CzlyInit.getInstance().getSubChannelId());
            String userAgent="";
            // The first call caches the generated user agent in CzlyInit, so later requests reuse
            // it.
            if(TextUtils.isEmpty(CzlyInit.getInstance().getUserAgent())){
                CzlyInit.getInstance().setUserAgent(GetAppInfoUtil.getUserAgent());
                userAgent=GetAppInfoUtil.getUserAgent();
            }else {
                userAgent=CzlyInit.getInstance().getUserAgent();
            }
            jsonObject.put("mgm_user_agent", userAgent);

            jsonObject.put("IMEI", GetPhoneInfoUtil.getIMEI());
            jsonObject.put("IMSI", GetPhoneInfoUtil.getIMSI());
            jsonObject.put("mgm_Network_type", GetPhoneInfoUtil.getCurrentNetworkType());
            jsonObject.put("ip", GetPhoneInfoUtil.getIP());
            jsonObject.put("os", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("mac", GetAppInfoUtil.getMacAddress());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getDefHttpContent but uses the keys userId and deviceNumber and sends fewer
     * device fields; it also returns null if a put throws.
     */
    private static JSONObject getReportHttpContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CzlyInit.getInstance().getUid());
            jsonObject.put("appID", CzlyInit.getInstance().getAppId());
            if(TextUtils.isEmpty(CzlyInit.getInstance().getPhoneNum())){
                jsonObject.put("msisdn", GetPhoneInfoUtil.getPhoneNum());
            }else {
                jsonObject.put("msisdn", CzlyInit.getInstance().getPhoneNum());

            }
            jsonObject.put("deviceNumber", CzlyInit.getInstance().getSmartDeviceId());
            jsonObject.put("channel", CzlyInit.getInstance().getKey());
            jsonObject.put("subchannel", CzlyInit.getInstance().getSubChannelId());
            String userAgent="";
            if(TextUtils.isEmpty(CzlyInit.getInstance().getUserAgent())){
                CzlyInit.getInstance().setUserAgent(GetAppInfoUtil.getUserAgent());
                userAgent=GetAppInfoUtil.getUserAgent();
            }else {
                userAgent=CzlyInit.getInstance().getUserAgent();
            }
            jsonObject.put("mgm_user_agent", userAgent);
            jsonObject.put("IMEI", GetPhoneInfoUtil.getIMEI());
            jsonObject.put("IMSI", GetPhoneInfoUtil.getIMSI());
            jsonObject.put("ip", GetPhoneInfoUtil.getIP());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the common query params for the GET builder. It also refreshes samTime with the
     * current epoch milliseconds, which the caller then signs.
     */
    private static HttpParams getDefHttpParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("version", GetAppInfoUtil.getAppVersionName(), new boolean[0]);
        httpParams.put("osType", 1, new boolean[0]);
        httpParams.put("channel", CzlyInit.getInstance().getKey(), new boolean[0]);
        httpParams.put("signType", "RSA", new boolean[0]);
        samTime = System.currentTimeMillis() + "";
        httpParams.put("timestamp", samTime, new boolean[0]);
        httpParams.put("method", "method", new boolean[0]);
        return httpParams;
    }

    /**
     * addParams must not be null. userId is put last, so it overrides any userId the caller
     * supplied.
     */
    private static JSONObject getUploadHttpParams(HashMap<String, String> addParams) {
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String, String>> entries = addParams.entrySet();
        try {
            for (Map.Entry<String, String> item :
            entries) {
                jsonObject.put(item.getKey(), item.getValue());
            }
            jsonObject.put("userId", CzlyInit.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Sends a plain-JSON POST without a tag, so cancel cannot reach it. The reply still goes
     * through the decrypting parser.
     */
    public static <T extends Result> void postRequest(String url, Class<T> clazz, JsonObject addParams,
                                   ResultCallback<T> callback) {
        PostRequest<T> request = getCommonPostRequest(url,addParams);
        request.execute(new AnalyticResultByPost(callback, clazz));
    }

    public static <T extends Result> void postRequest(String url, Class clazz, HashMap<String, String> addParams,
                                                      ResultCallback<T> callback) {
        // The params are logged, so addParams must be non-null.
        MiguHttpLog.d("url="+url+"--- params="+addParams.toString());
        PostRequest<T> request = getCommonPostRequest(url, addParams);
        request.tag(url);
        // The reply is decrypted and parsed into clazz before the callback sees it.
        request.execute(new AnalyticResultByPost(callback, clazz));
    }

    /**
     * Fire-and-forget upload: the result is only logged, and only when the configured debug mode
     * is "2".
     */
    public static void  postRequest(String url, HashMap<String, String> addParams) {
        PostRequest<String> request = getCommonGetRequestArrContent(url, addParams);
        request.tag(url);
        // debug 模式输出上报日志
        request.execute(new CzlyUploadCallback(new MiguResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if("2".equals(CzlyInit.getInstance().getDebugMode())){
                    Log.e("czlyuplod", data);
                }
            }

            @Override
            public void onFailed(String errType, String errMsg) {
                if("2".equals(CzlyInit.getInstance().getDebugMode())){
                    Log.e("czlyuplod", errType+errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Sends the same encrypted, url-tagged POST as the typed variant, but the reply goes to
     * MiguResultAnalyticByPost for a string callback.
     */
    public static void postRequestToMigu(String url, HashMap<String, String> addParams,
                                         MiguResultCallback<String> callback) {
        PostRequest<String> request = getCommonPostRequest(url, addParams);
        request.tag(url);
        request.execute(new MiguResultAnalyticByPost(callback));
    }
}
