/*
 * Configures a DWebView for the pay module's pages and switches failed main-frame loads to a
 * bundled fallback page. Both constructors call init, which applies scroll, zoom, storage, cache,
 * geolocation and JavaScript settings and then installs a CustomWebviewClient and a
 * WebChromeClient. The client records each started URL. While any page other than the fallback
 * loads, it shows a non-cancelable loading dialog and hides it when the page finishes. On a load
 * error it hides the view, exposes itself to scripts as "dca" and loads the fallback page, whose
 * retry call reloads the last requested URL once the network is available.
 */
package com.quavador.companionapp.module.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavador.companionapp.keeplive.AppManager;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;

import wendu.dsbridge.DWebView;

@SuppressLint({"SetJavaScriptEnabled"})
public class CustomDWebview extends DWebView {

    private static final String TAG = "CustomDWebview";
    // The fallback page loaded after a load error; onPageStarted and onPageFinished skip the
    // loading dialog for it.
    public static final String NO_SERVICE_URL = "file:///android_asset/dca/noService.html";

    private CustomWebviewClient mCustomWebviewClient;
    // Answers page geolocation requests with a dialog titled by the requesting origin; OK grants
    // and Cancel denies. Retain is false in both cases, so the choice is not remembered and a
    // later request prompts again.
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            Log.d(TAG, "onGeolocationPermissionsShowPrompt: ");
            // 询问用户是否允许
            new AlertDialog.Builder(CustomDWebview.this.getContext())
                    .setTitle(origin)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
    };

    public CustomDWebview(Context context) {
        super(context);
        init(context);
    }

    public CustomDWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Shared by both constructors, so a view built in code and one inflated from XML get the same
    // settings and clients.
    @SuppressLint("NewApi")
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings webSettings = getSettings();
        // An exception from any settings call skips the remaining settings in this block but is
        // only printed, so the clients below are still installed.
        try {
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);
            // Geolocation data is kept in the app's private "database" directory, resolved from
            // the application context.
            String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                    .getPath();
            // 设置定位权限
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUserAgentString(webSettings.getUserAgentString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a field so callers can reach it through getCustomWebviewClient, for example to
        // read the current URL.
        mCustomWebviewClient = new CustomWebviewClient(context);
        setWebViewClient(mCustomWebviewClient);
        setWebChromeClient(mWebChromeClient);
    }

    public CustomWebviewClient getCustomWebviewClient() {
        return mCustomWebviewClient;
    }

    // Remembers the view and URL of the last non-fallback load so retry can repeat it. mContext is
    // the Activity used for the loading dialog and for posting retry work to the UI thread.
    public static class CustomWebviewClient extends WebViewClient {
        private WebView webview;
        private Activity mContext;
        private LibCommonLoadingDialog loadingDialog;
        private String requestUrl;
        /**
         * 保存当前访问的链接
         */
        private String mCurrentUrl;

        public CustomWebviewClient(Context context) {
            if (context instanceof Activity) {
                mContext = (Activity) context;
            }else {
                // A context that is not an Activity is replaced by the activity AppManager reports
                // as current.
                mContext = AppManager.getAppManager().currentActivity();
            }
        }

        public String getCurrentUrl() {
            AILog.d(TAG, "getCurrentUrl: mCurrentUrl = " + mCurrentUrl);
            return mCurrentUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
            Log.i(TAG, "onPageStarted url = " + url);
            super.onPageStarted(webview, url, bitmap);
            // mCurrentUrl follows every page, including the fallback, while webview and requestUrl
            // change only for other pages, so retry reloads the page that failed rather than the
            // fallback.
            mCurrentUrl = url;
            if(!url.equals(NO_SERVICE_URL)){
                this.webview = webview;
                this.requestUrl = url;
                showDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished");
            super.onPageFinished(view, url);
            if(!url.equals(NO_SERVICE_URL)){
                dismissDialog();
            }
            // Runs for every finished page, undoing the GONE set by onReceivedError or retry once
            // the fallback or reloaded page is done.
            view.setVisibility(View.VISIBLE);
        }

        /**
         * 监听加载错误，加载失败
         * @param view
         * @param errorCode 错误码
         * @param description 对错误的描述
         * @param failingUrl
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG,"onReceivedError : "+errorCode+" "+description);
            // This overload does not check the frame, so any error reported here hides the view
            // and switches to the fallback page.
            view.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Registered before loadUrl because injected objects only become visible to pages
            // loaded afterwards; the fallback page's script then calls retry through "dca".
            view.addJavascriptInterface(this, "dca");
            view.loadUrl(NO_SERVICE_URL);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures such as images or scripts go only to the default handler and
            // the page stays visible; only a main-frame failure switches to the fallback page.
            if (!request.isForMainFrame()) {
                super.onReceivedError(view, request, error);
                return;
            }
            view.setVisibility(View.GONE);
            super.onReceivedError(view, request, error);
            view.addJavascriptInterface(this, "dca");
            view.loadUrl(NO_SERVICE_URL);
        }

        /***************** dialog 相关  ******************/
        public void showDialog() {
            // Created on first show and reused for every later load.
            if (loadingDialog == null) {
                loadingDialog = new LibCommonLoadingDialog(mContext, null);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.showLoading();
        }

        /**
         * Does nothing if showDialog has never run, for example when only the fallback page has
         * loaded.
         */
        public void dismissDialog() {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }

        @JavascriptInterface
        public void retry() {
            Log.i(TAG,"retry");
            // JavaScript interface methods are called on a WebView background thread, so the work
            // is posted to the activity's UI thread, where WebView calls must run.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isConnected = AppUtils.isNetworkAvailable(AppSdk.get().getContext());
                    // With no network, only a toast is shown and the fallback page stays.
                    // Otherwise the view is hidden until onPageFinished shows it again, and the
                    // last requested URL is reloaded.
                    if(!isConnected){
                        CusomToast.show(AppSdk.get().getContext(), AppSdk.get().getContext().getString(R.string.please_check_network));
                        return;
                    }
                    webview.setVisibility(View.GONE);
                    webview.loadUrl(requestUrl);
                }
            });
        }

    }
}
