/*
 * Wraps the SDK's paid-resource and skill-query HTTP calls. Each public method builds an OkHttp
 * request, enqueues it and returns the Call so the caller can cancel it; results come back through
 * the supplied callback or listener. generateCode and pay use this instance's own client and hand
 * the returned page to a PayWebDialog on the main thread through the shared handler; the other
 * request methods use the SDK-wide client from DcaSdk, and getPayResourceList goes through the
 * dialogue manager instead. A purchase typically runs generateOrderId first, then pay or
 * generateCode with the returned order id, and getOrderStatus to inspect the order afterwards.
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.quavador.dca.entity.skill.SkillDetailRequest;

import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费资源管理
 */
public class SkillManager {

    private static final String TAG = "SkillManager";
    /**
     * Used only by generateCode and pay. It is built in the constructor with a 5-second connect
     * timeout and redirects turned off, so a redirect answer from the pay endpoint is returned as
     * is instead of being followed.
     */
    private OkHttpClient httpClient;
    /**
     * Bound to the main looper so that dialog and WebView work, which must run on the UI thread,
     * can be moved off the OkHttp callback thread.
     */
    private Handler handler;
    /**
     * Shared by getPayResourceList to map each paid item into a PayBean.
     */
    private Gson gson = new Gson();

    public SkillManager() {
        handler = new Handler(Looper.getMainLooper());
        // No level is set on the interceptor, so it keeps its default level of NONE and logs
        // nothing.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        httpClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .followRedirects(false)
            .addInterceptor(interceptor)
            .build();
    }

    /**
     * Fetches the payment page for orderId and shows it in a PayWebDialog in open mode. Rather
     * than completing payment, it waits for the dialog to report an intercepted URL and turns that
     * URL into a QR code bitmap passed to callback.onSuccess. Transport failures report code -1
     * with the exception message, and page errors report -1 with the dialog's error text.
     */
    public Call generateCode(Activity activity, String orderId, int size, final Callback<Bitmap> callback) {
        Log.d(TAG, "generateCode: ");
        // The body is empty, so orderId reaches the server only through the query string, where it
        // is appended as given without encoding.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder().post(requestBody)
            .url(DcaConstants.PAY_BASE_URL + "/pay/alipay/wappay?orderId=" + orderId).
                header("Content-Type", "application/x-www-form-urlencoded").
                build();

        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread, not the main thread.
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as page HTML whatever the status code, and the read happens on
                // the OkHttp thread before the switch to the main thread.
                String html = response.body().string();
                // Posting to the main handler is needed because the dialog and its WebView must be
                // created on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity must still be usable when this runnable runs, since the
                        // dialog is built on it and its application context.
                        PayWebDialog payDialog = new PayWebDialog(PayWebDialog.POP_MODE_OPEN, activity, activity.getApplicationContext(), DcaConstants.PAY_PAGE_BASE_URL);
                        payDialog.setCallback(new PayWebDialog.PayWebCallback() {
                            @Override
                            public void onPaySuccess() {
                            }

                            @Override
                            public void onPayError(String error) {
                                Log.d(TAG, "onError: " + error);
                                callback.onFailure(-1, error);
                            }

                            @Override
                            public void onUrlIntercepted(String url) {
                                // The intercepted URL is encoded with size passed as both width
                                // and height, so size 300 asks for a 300 by 300 image.
                                callback.onSuccess(QrCodeUtils.encodeQrCode(url, size, size));
                            }
                        });
                        // Loading with PAY_PAGE_BASE_URL as the base makes relative links and
                        // scripts in the page resolve against that host. This load starts the
                        // navigation that the callbacks above watch.
                        payDialog.getWebView().loadDataWithBaseURL(DcaConstants.PAY_PAGE_BASE_URL, html, "text/html", "utf-8", null);
                    }
                });
            }
        });
        // The call is returned at once, and its outcome arrives later through callback.
        return call;
    }

    /**
     * 生成orderid
     *
     * @param payBody
     * @param callback
     * @return
     */
    public Call generateOrderId(PayBean.PayBody payBody, final Callback<String> callback) {
        // Validates payBody and fills in defaults before posting it to the store buy endpoint. An
        // empty deviceId, goodsId or url throws IllegalArgumentException synchronously, before any
        // request is made. The defaults are written back onto the caller's payBody object.
        Log.d(TAG, "generateOrderId: " + payBody.toJSONString());
        if (TextUtils.isEmpty(payBody.getDeviceId())) {
            throw new IllegalArgumentException("payBody.getDeviceId() can not be null");
        }
        if (TextUtils.isEmpty(payBody.getGoodsId())) {
            throw new IllegalArgumentException("payBody.getGoodsId() can not be null");
        }
        if (TextUtils.isEmpty(payBody.getUrl())) {
            throw new IllegalArgumentException("payBody.getUrl() can not be null");
        }
        // Only a count of exactly 0 is replaced with 1; any other value, negative ones included,
        // is sent unchanged.
        if (payBody.getBuyCount() == 0) {
            payBody.setBuyCount(1);
        }
        if (TextUtils.isEmpty(payBody.getChannel())) {
            payBody.setChannel("DCA");
        }

        HttpUrl.Builder httpBuilder = HttpUrl.parse(DcaConstants.PAY_STORE_BASE_URL + "/store/skill/resource/buy").newBuilder();
        // Serialized after the defaults are applied, so the JSON sent carries buyCount 1 and
        // channel DCA when those were unset.
        String jsonBody = payBody.toJSONString();
        RequestBody requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonBody);
        Request request = new Request.Builder().
            url(httpBuilder.build()).
            post(requestBody).
            build();

        // The SDK-wide client is used here, not this class's field, so its timeouts and
        // interceptors apply to this request.
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are reported with a fixed message instead of the exception
                // text.
                if (callback != null)
                    callback.onFailure(-1, "network err, please check network and try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                // The order id is read from data.orderId. For a body such as
                // {"data":{"orderId":"A1"}}, onSuccess receives A1. A body with no data object, or
                // with a missing or empty orderId, goes to onFailure with the HTTP code and the
                // raw body. optString returns an empty string for a missing key, which the isEmpty
                // check counts as failure.
                String orderId = null;
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    orderId = data != null ? data.optString("orderId") : null;
                    if (!TextUtils.isEmpty(orderId)) {
                        callback.onSuccess(orderId);
                    } else {
                        callback.onFailure(code, body);
                    }

                } catch (JSONException e) {
                    // Reached only when the body is not a JSON object; it is reported as code -5
                    // with a fixed message asking the user to report the problem.
                    Log.e(TAG, "Unexpected JSON Error(generateOrderId)" + "\t" + e.getMessage());
                    String reason = "请在DUI提工单或者反馈给示例公司";
                    callback.onFailure(-5, reason);
                }

            }
        });
        return call;
    }


    /**
     * 根据orderid获取订单详情
     *
     * @param orderId  orderId
     * @param callback 回调
     * @return Call
     */

    public Call getOrderStatus(String orderId, final Callback<String> callback) {
        // orderId becomes a path segment as given. Any HTTP status, errors included, reaches
        // onSuccess with the raw body, so callers must parse the body and judge the order state
        // themselves. Only transport failures reach onFailure, with code -1.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(DcaConstants.PAY_STORE_BASE_URL + "/store/order/" + orderId + "/detail").newBuilder();

        Request request = new Request.Builder().
            url(httpBuilder.build()).
            get().
            build();

        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if (callback != null) {
                    callback.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (callback != null) {
                    callback.onSuccess(body);
                }
            }
        });
        return call;
    }

    /**
     * 获取用户订购的付费资源
     *
     * @param callback
     * @return
     */
    public Call getPayResourceList(String deviceId, String skillId, int redmineRelNo, final Callback<List<PayBean>> callback) {
        // Reuses the dialogue-record query, passing an empty third argument, and walks
        // result[i].dmOutput.dm.widget.content[j]. It keeps only items whose status is 2. Each
        // kept item is parsed into a PayBean and given a ready PayBody, so it can be passed
        // straight to generateOrderId.
        Log.d(TAG, "getPayResourceList: ");
        Call call = DcaSdk.getDialogueManager().queryDialogRecord(deviceId, skillId, "", redmineRelNo,
            new DcaListener() {
                @Override
                public void onResult(int statusCode, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray dialogueRecord = jsonObject.optJSONArray("result");
                        // A missing or empty result array counts as an error only when the
                        // response also carries both errId and errMsg.
                        if (dialogueRecord != null && dialogueRecord.length() > 0) {
                            List<PayBean> list = new ArrayList<>();
                            for (int i = 0; i < dialogueRecord.length(); i++) {
                                JSONObject json = dialogueRecord.optJSONObject(i);
                                JSONObject dmOutput = json.optJSONObject("dmOutput");
                                // A record that lacks any level of the path is skipped with a log
                                // line, and the remaining records are still processed.
                                if (dmOutput == null) {
                                    Log.d(TAG, "dmOutput is null, ignore this dialogue.");
                                } else {
                                    JSONObject dm = dmOutput.optJSONObject("dm");
                                    if (dm == null) {
                                        Log.d(TAG, "dm is null, ignore this dialogue.");
                                    } else {
                                        JSONObject widget = dm.optJSONObject("widget");
                                        if (widget == null) {
                                            Log.d(TAG, "widget is null, ignore this dialogue.");
                                        } else {
                                            JSONArray content = widget.optJSONArray("content");
                                            if (content != null && content.length() > 0) {
                                                for (int j = 0; j < content.length(); j++) {
                                                    JSONObject item = content.optJSONObject(j);
                                                    // 2 为付费资源
                                                    if (item.optInt("status") == 2) {
                                                        // The whole item JSON is mapped by Gson, so PayBean
                                                        // takes whatever fields match its declared names.
                                                        PayBean payBean = gson.fromJson(item.toString(), PayBean.class);
                                                        PayBean.PayBody payBody = new PayBean.PayBody();
                                                        payBody.setDeviceId(deviceId);
                                                        payBody.setBuyCount(1);
                                                        // Only the first goods entry is used, so a status-2
                                                        // item must carry a non-empty goods list. The id
                                                        // becomes text by string concatenation, so 42
                                                        // becomes "42".
                                                        payBody.setGoodsId(payBean.getGoods().get(0).getId() + "");
                                                        payBody.setChannel("DCA");
                                                        // The PayBody url comes from the item's linkUrl,
                                                        // which satisfies generateOrderId's non-empty url
                                                        // check only if linkUrl is present.
                                                        payBody.setUrl(payBean.getLinkUrl());
                                                        payBean.setBody(payBody);
                                                        list.add(payBean);
                                                    } else {
                                                        Log.d(TAG, "not pay resource, ignore.");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            Log.i(TAG, "getPayResourceList success : " + list.size());
                            // Called even when no item had status 2, in which case the list is
                            // empty.
                            callback.onSuccess(list);
                        } else {
                            Log.e(TAG, "dialogueRecord is empty, return empty list.");
                            String errId = jsonObject.optString("errId");
                            String errMsg = jsonObject.optString("errMsg");
                            if (!TextUtils.isEmpty(errId) && !TextUtils.isEmpty(errMsg)) {
                                // errId must be a decimal integer string here; for example, "401"
                                // is passed on as code 401.
                                int ierrId = Integer.valueOf(errId);
                                callback.onFailure(ierrId, errMsg);
                            } else {
                                // No records and no error fields are treated as success with an
                                // empty list.
                                callback.onSuccess(new ArrayList<PayBean>());
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Unexpected JSON Error(getPayResourceList)" + e.getMessage());
                        String reason = "请在DUI提工单或者反馈给示例公司";
                        // Only a result that is not a JSON object lands here, reported as code -5
                        // with the same fixed message as in generateOrderId.
                        callback.onFailure(-5, reason);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    Log.e(TAG, "Network Error:" + e.getMessage());
                    // Network errors report -1 with the raw exception message.
                    callback.onFailure(-1, e.getMessage());
                }

            });
        return call;
    }

    /**
     * 引导资源付费
     *
     * @param activity
     * @param orderId
     * @param callback
     */
    public Call pay(Activity activity, String orderId, final Callback2 callback) {

        // Sends the same payment page request as generateCode, but the dialog opens in pay mode.
        // The outcome arrives through onPaySuccess, which calls the argument-free
        // Callback2.onSuccess, or through onPayError; intercepted URLs are ignored here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder().post(requestBody)
            .url(DcaConstants.PAY_BASE_URL + "/pay/alipay/wappay?orderId=" + orderId)
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build();

        Call call = httpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in generateCode, the body is taken as HTML without checking the status code.
                String html = response.body().string();
                // Dialog creation is moved to the main thread for the same reason as in
                // generateCode.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PayWebDialog payDialog = new PayWebDialog(PayWebDialog.POP_MODE_PAY, activity, activity.getApplicationContext(), DcaConstants.PAY_PAGE_BASE_URL);
                        payDialog.setCallback(new PayWebDialog.PayWebCallback() {
                            @Override
                            public void onPaySuccess() {
                                Log.d(TAG, "onSuccess: ");
                                callback.onSuccess();
                            }

                            @Override
                            public void onPayError(String error) {
                                Log.d(TAG, "onError: " + error);
                                callback.onFailure(-1, error);
                            }

                            @Override
                            public void onUrlIntercepted(String url) {

                            }
                        });
                        // The page is loaded against PAY_PAGE_BASE_URL, and the dialog's callbacks
                        // then report the result of the payment.
                        payDialog.getWebView().loadDataWithBaseURL(DcaConstants.PAY_PAGE_BASE_URL, html, "text/html", "utf-8", null);
                    }
                });
            }
        });

        return call;
    }

    /**
     * querySkillDetails
     *
     * @param skillId
     * @param skillVersion
     * @param listener
     * @return
     */
    public Call querySkillDetails(String skillId, String skillVersion, final DcaListener listener) {
        // Posts a one-element JSON array, [{"skillId":...,"version":...}], to the app-server skill
        // details endpoint, with the SDK app id as the app_id query parameter. The HTTP code and
        // raw body go unparsed to listener.onResult, whatever the status.
        Log.d(TAG, "querySkillDetails skillId : " + skillId + " skillVersion : " + skillVersion);
        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The keys are literals, so put does not throw in practice. A null skillId or version
        // simply leaves that key out, because put with a null value removes the mapping.
        try {
            jsonObject.put("skillId", skillId);
            jsonObject.put("version", skillVersion);
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonArray.toString();
        Log.d(TAG, "querySkillDetails body : " + body);
        RequestBody requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            body);

        Request request = new Request.Builder().
            url(httpBuilder.build()).
            post(requestBody).
            build();
        // The logged url is the base address without the app_id parameter.
        Log.d(TAG, "querySkillDetails url : " + url);
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });

        return call;

    }

    /**
     * querySkillDetails2
     *
     * @param list
     * @param listener
     */
    public Call querySkillDetails(List<SkillDetailRequest> list, final DcaListener listener) {
        // Sends several skill requests in one call. Gson turns the list into a JSON array with one
        // object per SkillDetailRequest, built from its fields, and a null list becomes the text
        // null. The URL, the app_id parameter and the result handling match the single-skill
        // version.
        Log.d(TAG, "querySkillDetails2 list : " + list);
        String url = DcaConstants.APP_SERVER_BASE_URL + "/mobile-app/api/dui/getSkillDetails";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("app_id", DcaSdk.getAppId());

        // A local Gson is created here, but its default settings serialize the same way the shared
        // field would.
        Gson gson = new Gson();
        String body = gson.toJson(list);
        Log.d(TAG, "querySkillDetails2 body : " + body);
        RequestBody requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            body);

        Request request = new Request.Builder().
            url(httpBuilder.build()).
            post(requestBody).
            build();
        Log.d(TAG, "querySkillDetails2 url : " + url);
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });

        return call;
    }

    /**
     * querySkillListByAliasKey
     *
     * @param productId
     * @param aliasKey
     * @param listener
     * @return
     */
    public Call querySkillListByAliasKey(String productId, String aliasKey, final DcaListener listener) {
        // Sends a GET, the builder's default method, to the product skill list endpoint, filtered
        // by productId and aliasKey. The access token is read once while the request is built and
        // is sent as the raw Authorization value with no scheme prefix. If the token is null,
        // OkHttp's addHeader throws before any request is sent.
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "querySkillListByAliasKey productId : " + productId + " aliasKey : " + aliasKey);
        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        // addQueryParameter percent-encodes the values, unlike the string-built URLs in the
        // payment methods.
        httpBuilder.addQueryParameter("productId", productId);
        httpBuilder.addQueryParameter("aliasKey", aliasKey);

        Request request = new Request.Builder()
            .addHeader("Authorization", accessToken)
            .url(httpBuilder.build())
            .build();
        Log.d(TAG, "querySkillListByAliasKey url : " + url);
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    // The code and body are handed over unparsed, so a non-2xx answer still
                    // arrives through onResult rather than onFailure.
                    listener.onResult(code, body);
                }
            }
        });

        return call;

    }

    /**
     * querySkillListByProductVersion
     *
     * @param productId
     * @param productVersion
     * @param listener
     * @return
     */
    public Call querySkillListByProductVersion(String productId, String productVersion, final DcaListener listener) {
        // Builds the same request as querySkillListByAliasKey, but the second filter is
        // productVersion instead of aliasKey. It hits the same endpoint, reads the token the same
        // way and passes the code and body to listener.onResult unparsed.
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "querySkillListByProductVersion productId : " + productId + " productVersion : " + productVersion);
        String url = DcaConstants.API_PREFIX + "/store/product/skill/list";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("productId", productId);
        httpBuilder.addQueryParameter("productVersion", productVersion);

        Request request = new Request.Builder()
            .addHeader("Authorization", accessToken)
            .url(httpBuilder.build())
            .build();
        Log.d(TAG, "querySkillListByProductVersion url : " + url);
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int code = response.code();
                Log.d(TAG, "response.code()==" + code);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });

        return call;

    }

}
