/*
 * Sends cloud context entries and vocabulary resources to an HTTP service. The base address
 * defaults to cinfoUrl, and the UPLOAD_ADDR property replaces it when set. Both upload methods
 * build their request URL through buildRequestUrl, which adds product, device, alias and auth
 * query parameters, plus userId when one is set. It yields an empty string when the device has no
 * name, and callers turn that empty URL into error 071803. uploadCinfo sends one request per map
 * entry with the caller's HTTP method, while uploadVocab posts one JSON body through sendRequest
 * and maps the HTTP status to an error id and message.
 */
package com.quavador.upload;

import android.text.TextUtils;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.http.HttpClient;
import com.quavador.http.HttpResult2;
import com.quavador.libcomm.bean.upload.UploadResult;
import com.quavador.util.StringUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudInfoUploader {

    public static final String resourceKey = LogTags.uploadTag("upRes");
    /**
     * Base that every request URL starts with; the constructor overwrites it when UPLOAD_ADDR is
     * non-empty.
     */
    public String cinfoUrl = "https://cloud.example/cinfo/v1";

    public Map<String, Object> params;
    public String userId;

    public CloudInfoUploader(Map<String, Object> params) {
        this.params = params;
        String t = PlayerConfig.getInstance().getProperty("UPLOAD_ADDR");
        if (!TextUtils.isEmpty(t)) {
            cinfoUrl = t;
        }
        // The cast throws ClassCastException if the map holds a non-String under userId; a missing
        // key leaves userId null, so no userId parameter is sent until setUserId is called.
        userId = (String) this.params.get("userId");
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sends each entry as its own request to <base>/context/<key> with body {"payload": value} and
     * returns the result of the last request. An empty map sends nothing and returns a fresh
     * HttpResult2.
     */
    public HttpResult2 uploadCinfo(Map<String, Object> params, String method) {
        BusLog.debug(resourceKey, StringUtils.newBuilder("deviceInfo map is ").append(params.toString()).toString());
        BusLog.debug(resourceKey, "http method is " + method);
        HttpResult2 r = new HttpResult2();
        Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
        String cinfoUrl;
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            cinfoUrl = buildRequestUrl("context", key);
            BusLog.debug(resourceKey, "cinfo url is : " + cinfoUrl);
            // An empty URL means the device name is unavailable; the loop stops at once, so
            // entries already sent stay sent and the remaining ones are skipped.
            if (TextUtils.isEmpty(cinfoUrl)) {
                r.setSuccess(false);
                r.setErrorMsg("071803");
                return r;
            }
            JSONObject jsonUpload = new JSONObject();
            try {
                jsonUpload.put("payload", value);
                r = HttpClient.getInstance().sendSync(method, cinfoUrl, jsonUpload.toString(), null);
            } catch (JSONException e) {
                // On a JSON error this entry's request is skipped and r keeps the previous entry's
                // result.
                AIJavaException.printException(e);
            }
        }
        return r;
    }

    /**
     * 上传词库资源
     *
     * @param uploadInfoJson 上传内容
     * @return 返回上传结果
     * @throws JSONException 抛出json相关的异常
     */
    public UploadResult uploadVocab(JSONObject uploadInfoJson) throws JSONException {
        BusLog.debug(resourceKey, StringUtils.newBuilder("uploadVocab = ")
                .append(uploadInfoJson.toString()).toString());
        UploadResult r = new UploadResult();
        String vocabName = uploadInfoJson.optString("vocabName");
        String op = uploadInfoJson.optString("method");
        String http_url = buildRequestUrl("vocabs", vocabName);
        if (TextUtils.isEmpty(http_url)) {
            r.setSuccess(false);
            r.setErrId("071803");
            r.setErrMsg("Auth Failed");
            return r;
        }
        JSONObject jsonUpload = new JSONObject();
        JSONObject payload = new JSONObject();
        // OVERRIDE is sent as {"mode":"override"}; any other value, including the empty string
        // when method is absent, is sent lower-cased under option.
        if (op.equals("OVERRIDE")) {
            payload.put("mode", op.toLowerCase());
        } else {
            payload.put("option", op.toLowerCase());
        }
        payload.put("type", "vocab");
        // optJSONArray gives null when vocabs is missing or not an array, and JSONObject.put with
        // a null value removes the key, so data is then left out of the body.
        payload.put("data", uploadInfoJson.optJSONArray("vocabs"));
        payload.put("numberExtension", uploadInfoJson.optBoolean("numberExtension"));
        jsonUpload.put("payload", payload);

        StringUtils.logPair("uploadVocab url ", http_url, resourceKey);
        BusLog.debug(resourceKey, StringUtils.newBuilder("uploadVocab body ").append(jsonUpload.toString()).toString());
        HttpResult2 httpResult = sendRequest(http_url, jsonUpload.toString(),
                null);
        boolean ok = httpResult == null ? false : httpResult.isSuccess();
        r.setSuccess(ok);
        int code = httpResult == null ? 404 : httpResult.getCode();
        BusLog.debug(resourceKey, "ok and code: " + ok + "\t" + code);
        // Example: code 401 gives 071803 Auth Failed, 400 gives 071804, and anything else, such as
        // 500 or the 404 used for a null result, gives 071801 Network Invalid.
        if (!ok) {
            if (code == 401) {
                r.setErrMsg("Auth Failed");
                r.setErrId("071803");
            } else if (code == 400) {
                r.setErrMsg("Unexpected upload content");
                r.setErrId("071804");
            } else {
                r.setErrMsg("Network Invalid");
                r.setErrId("071801");
            }
        } else {
            BusLog.debug(resourceKey, "upload vocab success");
        }
        return r;
    }


    /**
     * Example: type "vocabs" and name "city" give
     * <base>/vocabs/city?productId=..&deviceName=..&aliasKey=..&<auth params>, plus &userId=..
     * when set. Values are appended without encoding, and "" is returned before any other lookup
     * when the device name is empty.
     */
    private String buildRequestUrl(String type, String name) {
        StringBuilder sb = new StringBuilder();
        String deviceName = AuthProxy.getInstance().getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        String t = AuthProxy.getInstance().getAuthParams();
        String productId = AuthProxy.getInstance().getProductId();
        String aliasKey =
                PlayerConfig.getInstance().getProperty("ALIAS_KEY");
        sb.append(cinfoUrl);
        sb.append("/");
        sb.append(type);

        if (!TextUtils.isEmpty(name)) {
            sb.append("/");
            sb.append(name);
        }
        sb.append("?productId=");
        sb.append(productId);
        sb.append("&deviceName=");
        sb.append(deviceName);
        sb.append("&aliasKey=");
        sb.append(aliasKey);
        sb.append("&");
        sb.append(t);
        if (!TextUtils.isEmpty(userId)) {
            sb.append("&userId=");
            sb.append(userId);
        }
        return sb.toString();
    }


    /**
     * 发送post请求，使用json；启用本地DDS时直接返回空结果.
     *
     * @param uri      请求地址
     * @param jsondata 请求内容
     * @param headers  请求头
     * @return 请求结果
     */
    private HttpResult2 sendRequest(String uri, String jsondata, Map<String, Object> headers) {
        HttpResult2 httpResult;
        if (PlayerConfig.getInstance().isPropertyTrue("ENABLE_LOCAL_DDS")) {
            httpResult = new HttpResult2();
        } else {
            httpResult = HttpClient.getInstance().postJsonSync(uri, jsondata, headers);
        }
        return httpResult;
    }
}
