/*
 * A screen that shows whether the current device's Migu membership has expired. It loads a renewal
 * web page whose scripts call into the app through a JavaScript object named miguPay. Through that
 * object the page reads the device id and starts Alipay or WeChat payment via PayUtil. Alipay
 * passes its result back through setPayResult, because this activity is the PayCallback. WeChat
 * results arrive as an extra in onNewIntent. Each payment result re-runs the membership check and
 * is handed to the page's payResult function.
 */
package com.quavador.companionapp.module.pay.MiguMusicRenew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.pay.CustomDWebview;
import com.quavador.companionapp.module.pay.PayUtil;
import com.quavador.companionapp.module.pay.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 咪咕音乐会员续费页面：显示会员是否过期，加载续费 H5，H5 通过 JS 调起支付宝/微信支付，
 * 支付结果回传给 H5 并重新检查会员。
 */
@Route(path = "/custompay/activity/MiguRenewActivity")
public class MiguRenewActivity extends BaseActivity implements PayUtil.PayCallback {
    private static final String TAG = "MiguRenewActivity";
    /** 续费页面（支付服务）地址的设置 */
    public static final String PAY_BASE_KEY = "companion.pay.base";
    private static final String DEFAULT_PAY_BASE = "http://127.0.0.1:8800";

    private CommonTitle mTitle;
    private TextView mTvMemberState;
    private CustomDWebview mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = findViewById(R.id.migu_renew_title);
        mTitle.getTitle().setText(R.string.migu_renew_title);
        mTitle.getBackIcon().setVisibility(View.VISIBLE);
        mTitle.getBackIcon().setOnClickListener(v -> finish());
        mTvMemberState = findViewById(R.id.tv_migu_member_state);
        mWebView = findViewById(R.id.migu_renew_webview);
        // The JavaScript object is injected on the next page load, so it has to be registered
        // before loadUrl for the renewal page to find miguPay.
        mWebView.addJavascriptInterface(new JsToAndroid(), "miguPay");
        // The membership query runs alongside the page load, and the state label updates whenever
        // the asynchronous check finishes.
        checkMember();
        mWebView.loadUrl(getRenewUrl());
    }

    public static String getRenewUrl() {
        // The base address comes from a JVM system property and falls back to DEFAULT_PAY_BASE
        // when the property is unset or empty. A single trailing slash is cut, so a base with or
        // without a final / yields the same path.
        String base = System.getProperty(PAY_BASE_KEY);
        if (TextUtils.isEmpty(base)) {
            base = DEFAULT_PAY_BASE;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/pay/migu/renew?deviceId=" + GlobalInfo.getCurrentDeviceId();
    }

    /**
     * 检查当前设备的会员是否过期并显示
     */
    private void checkMember() {
        MiguMusicManager.getInstance().initMiguSdk(this);
        // The label is set inside the callback because GlobalInfo holds the new flag only after
        // the query's onFinish.
        MiguMusicManager.getInstance().checkMiguIsExpired(() ->
                mTvMemberState.setText(GlobalInfo.isMiguExpired() ? R.string.migu_member_expired : R.string.migu_member_valid));
    }

    /**
     * 微信支付结果由 WXPayEntryActivity 带回
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a non-empty WeChat result extra are treated as payment results.
        // Any other new intent is ignored.
        String result = intent.getStringExtra(PayUtil.ACTIVITY_RESULT_WX_PAY);
        if (!TextUtils.isEmpty(result)) {
            setPayResult(result);
        }
    }

    @Override
    public void setPayResult(final String message) {
        Log.d(TAG, "setPayResult: " + message);
        // Posting to the UI thread lets this run from any caller thread, since the WebView and the
        // label must be touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkMember();
                // Calls the page's global payResult function with the result text as a
                // single-quoted string.
                mWebView.loadUrl("javascript:payResult('" + message + "')");
            }
        });
    }

    class JsToAndroid {
        @JavascriptInterface
        public String getDeviceId() {
            return GlobalInfo.getCurrentDeviceId();
        }

        @JavascriptInterface
        public void aliPay(String orderInfo) {
            PayUtil.aliAppPay(orderInfo, MiguRenewActivity.this, MiguRenewActivity.this);
        }

        @JavascriptInterface
        public void wxPay(String orderInfo) {
            // Only the activity class is passed here, and the WeChat result comes back through
            // onNewIntent rather than a callback.
            PayUtil.wxAppPay(orderInfo, MiguRenewActivity.class);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_migu_renew;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
