/*
 * Hosts a full-screen WebView in a dialog and decides, by the mode fixed at construction, what
 * happens to each http(s) link the page follows. Open mode hands the URL to onUrlIntercepted
 * without loading it. Pay mode offers it to the Alipay PayTask interceptor, reports that result
 * through onPaySuccess or onPayError, and loads any URL the interceptor declines.
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 支付宝H5支付对话框
 */
public class PayWebDialog extends Dialog {

    WebView webView;
    /**
     * Must be set before the page can follow a link, because the WebView client calls it directly
     * on every handled navigation and pay result.
     */
    private PayWebCallback callback;
    private Activity activity;


    public interface PayWebCallback {
        void onPaySuccess();

        void onPayError(String error);

        void onUrlIntercepted(String code);
    }

    /**
     * Fixed in the constructor; only POP_MODE_OPEN selects the open branch, so 0 or any other
     * value takes the pay branch.
     */
    private int mode = 0;
    static final int POP_MODE_PAY = 0;
    static final int POP_MODE_OPEN = 1;

    public PayWebDialog(int mode , Activity activity, Context context, String url) {
        super(context);
        this.activity = activity;
        this.mode = mode;
        // Has to come before setContentView, since window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.loadUrl(url);
        webView.setWebViewClient(new PayWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        this.setContentView(webView);
        // Applied after setContentView so the dialog window fills the screen in both directions.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WebViewDialog", "shouldOverrideUrlLoading url : " + url);
            // Any URL not starting with "http" (which also covers "https") is dropped: returning
            // true stops the load and no callback runs.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            if (mode == POP_MODE_OPEN) {
                callback.onUrlIntercepted(url);
                return true;
            } else {
                // payInterceptorWithUrl returns whether the PayTask took over this URL; if it did,
                // the outcome arrives later in onPayResult.
                final PayTask task = new PayTask(activity);
                boolean isIntercepted = task.payInterceptorWithUrl(url, false, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        String resultCode = result.getResultCode();
                        Log.d("WebViewDialog", "pay ReturnUrl : " + url);
                        Log.d("WebViewDialog", "pay resultCode : " + resultCode);

                        // Only the exact result code "9000" goes to onPaySuccess; any other code
                        // is passed unchanged to onPayError.
                        if (resultCode.equals("9000")) {
                            callback.onPaySuccess();
                        } else {
                            callback.onPayError(resultCode);
                        }

                    }

                });
                Log.d("WebViewDialog", "shouldOverrideUrlLoading isIntercepted : " + isIntercepted);
                // A URL the interceptor declines is loaded here by hand, which is why true is
                // returned in both cases.
                if(!isIntercepted){
                    view.loadUrl(url);
                }
                return true;
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void setCallback(PayWebCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; with no history left it falls through to
        // the Dialog's default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
