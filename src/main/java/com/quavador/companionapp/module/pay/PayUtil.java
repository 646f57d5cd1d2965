/*
 * Starts Alipay and WeChat app payments away from the calling thread. Both run on one shared
 * single-thread executor, so requests run one at a time in submission order. aliAppPay runs the
 * Alipay SDK's blocking payV2, maps its status to an HttpResult with errcode 0 or 1, serializes
 * that with Gson and passes the JSON to the caller's PayCallback on the executor thread. wxAppPay
 * parses the order JSON into a WeChat PayReq and sends it through the shared IWXAPI. It also
 * stores the given activity class in a static field, which getWxPayActivityClass returns.
 */
package com.quavador.companionapp.module.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.sdk.entity.HttpResult;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    private static final String TAG = "PayUtil";

    public static final String ACTIVITY_RESULT_WX_PAY = "payResult";

    /**
     * Shared by both pay methods; with one worker thread, a second payment waits until the first
     * runnable returns.
     */
    private static ExecutorService mSingleThread = Executors.newSingleThreadExecutor();
    /**
     * The last class passed to wxAppPay; each call overwrites it, even with null.
     */
    private static Class mWxPayActivityClass;

    /**
     * aliAppPay calls this on the executor thread, not on the thread that started the payment.
     */
    public interface PayCallback {
        public void setPayResult(String message);
    }
    /**
     * 支付宝App支付
     *
     * @param orderInfo 加签后的支付请求参数字符串，主要包含商户的订单信息
     */
    public static void aliAppPay(final String orderInfo, final Activity activity, final PayCallback callback) {
        // Invalid input only logs and returns, so the callback is never called in that case.
        if (activity == null || callback == null || TextUtils.isEmpty(orderInfo)) {
            Log.e(TAG, "aliAppPay: invalid params!!!");
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Log.d(TAG, "aliAppPay payRunnable orderInfo = " + orderInfo);
                // payV2 blocks until the Alipay flow ends, which is why this runs on the executor;
                // true asks the SDK to show its own loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);

                Log.d(TAG, "payRunnable payResult = " + payResult);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                HttpResult<String> payResultInfo = new HttpResult<>();

                // Only status "9000" gives errcode 0 and "success"; every other status, including
                // null, gives errcode 1 and "failed".
                if (TextUtils.equals("9000", resultStatus)) {
                    payResultInfo.setErrcode(0);
                    payResultInfo.setErrmsg("success");
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    payResultInfo.setErrcode(1);
                    payResultInfo.setErrmsg("failed");
                }

                Gson gson2Json = new Gson();
                // Serialized with the raw HttpResult type token; the resulting JSON string is what
                // the callback receives.
                Type type = new TypeToken<HttpResult>() {}.getType();
                String payResult2Web = gson2Json.toJson(payResultInfo, type);
                callback.setPayResult(payResult2Web);
            }
        };

        // 异步调用
        if (mSingleThread == null) {
            mSingleThread = Executors.newSingleThreadExecutor();
        }
        mSingleThread.execute(payRunnable);
    }

    /**
     * 微信App支付
     *
     * @param orderInfo 加签后的支付请求参数字符串，主要包含商户的订单信息
     * @param activityClass 微信支付结果回调activity
     */
    public static void wxAppPay(final String orderInfo, Class activityClass) {
        if (TextUtils.isEmpty(orderInfo)) {
            Log.e(TAG, "wxAppPay: invalid params!!!");
            return;
        }
        // Stored before the runnable is queued, so it is set even if the order JSON later fails to
        // parse.
        PayUtil.mWxPayActivityClass = activityClass;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.e(TAG, "wxAppPay payRunnable orderInfo = " + orderInfo);
                if (!TextUtils.isEmpty(orderInfo)) {
                    try {
                        // Each of the seven keys read below must be present; a missing key or
                        // malformed JSON throws JSONException, which is only printed, and no
                        // request is sent.
                        JSONObject payInfo = new JSONObject(orderInfo);

                        PayReq req = new PayReq();
                        req.appId = payInfo.getString("appid");
                        req.partnerId = payInfo.getString("partnerid");
                        req.prepayId = payInfo.getString("prepayid");
                        req.packageValue = payInfo.getString("package");
                        req.nonceStr = payInfo.getString("noncestr");
                        req.timeStamp = payInfo.getString("timestamp");
                        req.sign = payInfo.getString("sign");

                        IWXAPI wxApi = CommonFeature.getInstance().getWxApi();
                        // With no IWXAPI available the request is dropped, and this method reports
                        // no result either way.
                        if (wxApi != null) {
                            wxApi.sendReq(req);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // 异步调用
        if (mSingleThread == null) {
            mSingleThread = Executors.newSingleThreadExecutor();
        }
        mSingleThread.execute(payRunnable);
    }

    /**
     * Returns null until wxAppPay has been called with a class.
     */
    public static Class getWxPayActivityClass() {
        return mWxPayActivityClass;
    }
}
