/*
 * Wraps a WebView that applies a fixed set of settings at construction and installs a shared
 * client. The client shows a spinner HUD while pages load, swaps in a bundled no-service page on
 * load errors, and hands non-http links to other apps. Its callbacks work together through
 * NO_SERVICE_URL: an error hides the view and loads that page, a page start skips the spinner for
 * it, and its finish makes the view visible again. Fragment clients extend the nested client to
 * add their own hooks.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 *
 * 网页显示控件
 * */
public class CustomWebview extends WebView {

    /**
     * Bundled asset page shown after a load error. Callbacks compare URLs to this string exactly.
     * As an android_asset URL it still loads with file access turned off in init.
     */
    public static final String NO_SERVICE_URL = "file:///android_asset/dca/noService.html";

    public static class CustomWebviewClient extends WebViewClient{

        /**
         * Bound to the main looper, so the delayed focus request runs on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Holds at most one HUD: showProgress replaces it and hideProgress dismisses it.
         */
        private KProgressHUD progressHud;
        private Context context;
        public CustomWebviewClient(Context context) {

            this.context = context;
        }

        /**
         * Any HUD still showing is dismissed before a new one is created, so back-to-back page
         * starts, such as a redirect, leave a single spinner. The HUD is cancellable, so the user
         * can dismiss it while the page is still loading.
         */
        private void showProgress(){
            if((progressHud!=null) && progressHud.isShowing()){
                progressHud.dismiss();
            }
            progressHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);

            progressHud.show();
        }

        private void hideProgress(){
            if(progressHud!=null){
                progressHud.dismiss();
            }
        }

        /**
         * For a normal page the spinner is hidden and, 2000 ms later, the view requests focus as
         * if touched. For the no-service page the view is made visible again, undoing the GONE set
         * in onReceivedError.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.i("CustomWebview","onPageFinished");
            super.onPageFinished(webView, url);

            if(!url.equals(NO_SERVICE_URL)) {
                hideProgress();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(webView!=null)
                            webView.requestFocusFromTouch();
                    }
                },2000);
            }
            if(url.equals(NO_SERVICE_URL)){
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("CustomWebview", "onPageStarted");
            super.onPageStarted(view, url, favicon);

            // The no-service page loads without a spinner.
            if (!url.equals(NO_SERVICE_URL)) {
                showProgress();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("CustomWebview","onReceivedError : " + errorCode + " " + description);

            // The view stays hidden from the failed load until NO_SERVICE_URL finishes and
            // onPageFinished shows it again.
            view.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);

            view.loadUrl(NO_SERVICE_URL);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL not starting with "http", which also covers "https", is sent to the system
            // as an intent carrying the URL as its data. NEW_TASK is set because the context need
            // not be an Activity. Returning true stops the WebView from loading the URL itself.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    /**
     * All three constructors run the same init, so views created in code and views inflated from
     * XML get identical settings.
     */
    public CustomWebview(Context context) {
        super(context);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings webSettings = getSettings();
        // All settings are applied in one try block: a failing call skips every setting after it,
        // but the default client below is still installed.
        try {
            // 禁用网页文件访问
            webSettings.setAllowFileAccess(false);
            // 禁用缩放
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // 设置网页在加载的时候使用宽视图窗口
            webSettings.setUseWideViewPort(true);
            // 允许DOM存储
            webSettings.setDomStorageEnabled(true);
            // Together with the wide viewport, a page is zoomed out to fit the screen width when
            // it first loads.
            webSettings.setLoadWithOverviewMode(true);
            // 缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 开启插件(支持Flash)
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // 支持HTML5数据库存储API
            webSettings.setDatabaseEnabled(true);
            // 设置数据库路径
            String dbPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            // Geolocation data goes in the app-private "database" directory, which getDir creates
            // if it is absent.
            webSettings.setGeolocationDatabasePath(dbPath);
            // 开启地理定位
            webSettings.setGeolocationEnabled(true);
            // 支持javascript
            webSettings.setJavaScriptEnabled(true);
            // 不保存密码
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 设置渲染的优先级
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            setVerticalScrollbarOverlay(true);

            String orgUserAgent = webSettings.getUserAgentString();
            webSettings.setUserAgentString(orgUserAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Installed last, so a plain CustomWebview gets the spinner and error-page handling;
        // fragments replace it with their own subclasses.
        setWebViewClient(new CustomWebviewClient(context));
    }
}
