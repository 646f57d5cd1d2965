/*
 * Hosts a web page for recharging the vehicle's data-traffic card, whose address the presenter
 * fetches after onCreate shows a loading dialog; the presenter then calls loadWeb or
 * showErrorDialog. The WebViewClient inner class tracks the current URL, routes WeChat Pay URLs
 * and swaps in a local no-service page on main-frame load errors, from which the page can call
 * retry. The chrome client turns the page's file inputs into camera capture: chooser, then
 * permission request, then permissionSuccess, then takePhoto or takeVideo, then onActivityResult,
 * then receiveFile. The two upload callback fields carry the pending chooser across those steps
 * and are nulled once answered.
 */
package com.quavador.companion.module.carcontrol;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quavador.companionapp.keeplive.AppManager;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.dca.web.CustomWebview;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 车流量充值
 */

@Route(path = "/carcontrol/activity/CarFlowRechargeActivity")
public class CarFlowRechargeActivity extends BaseActivity<CarFlowRechargePresenter> implements ICarFlowRechargeContact.view {
    private static final String TAG = "CarFlowRechargeActivity";
    @BindView(R.id.webview)
    CustomWebview mWebview;
    /**
     * Single client created in onCreate and installed by loadWeb; webGoBack and showErrorDialog
     * also use it to read the current URL and hide the loading dialog.
     */
    private CustomWebviewClient mCustomWebViewClient;

    //1：拍照，2：视频
    private static final int PERMISSION_CAMERA = 1;
    /**
     * These request codes also serve as the flag passed to takePhotoOrVideoActivity and come back
     * to permissionSuccess to pick photo or video.
     */
    private static final int PERMISSION_VEDIO = 2;
    /**
     * Activity result codes that let onActivityResult tell a video capture from a photo capture.
     */
    private static final int FILE_VIDEO_RESULT_CODE = 128;
    private static final int FILE_CAMERA_RESULT_CODE = 129;

    // 针对H5 的上传
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Pending chooser answers; each is set to null after onReceiveValue so a later result or
     * cancel does not answer it twice.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Absolute paths of the last capture target, set just before the camera starts and read when
     * the camera returns no data Uri.
     */
    private String photoFielPath;
    private String videoFielPath;

    /**
     * Created on the main thread, so posted runnables run on the UI thread; JavaScript interface
     * calls arrive on another thread and must post through it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomWebViewClient = new CustomWebviewClient(this);
        // The loading dialog stays up until onPageFinished or showErrorDialog hides it.
        mCustomWebViewClient.showDialog();
        mPresenter.getVehicleFlowCardQueryH5();
    }

    /**
     * super is never called, so the back key only finishes the activity once webGoBack finds no
     * history to go back to.
     */
    @Override
    public void onBackPressed() {
        // 按下系统返回键 WebView进行回退
        webGoBack();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public CarFlowRechargePresenter initPresenter() {
        return new CarFlowRechargePresenter(this);
    }

    @Override
    public void loadWeb(String url) {
        Log.d(TAG, "load url " + url);
        // An empty URL returns before the WebView is set up, so the loading dialog stays shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings webSettings = mWebview.getSettings();
        initWebSettings(webSettings);

        mWebview.setWebChromeClient(new customWebChromeClient());
        mWebview.setWebViewClient(mCustomWebViewClient);
        // The page reaches BaseJsToAndroid as the JavaScript object "closePage"; calling its
        // postMessage closes this screen.
        mWebview.addJavascriptInterface(new BaseJsToAndroid(), "closePage");
        mWebview.loadUrl(url);
    }


    private void initWebSettings(WebSettings webSettings) {
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置webView推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * The work is posted so it runs on the UI thread after the current event, and the guards skip
     * it if the activity is closing or the view is gone.
     */
    public void webGoBack() {
        // 按下系统返回键 WebView进行回退
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mWebview == null) {
                    return;
                }
                // When offline and the local no-service page is showing, the screen finishes
                // directly instead of stepping back through the WebView history.
                if (!AppUtils.isNetworkAvailable(AppSdk.get().getContext())) {
                    if (mCustomWebViewClient != null) {
                        String currentUrl = mCustomWebViewClient.getCurrentUrl();
                        if (TextUtils.equals(currentUrl, CustomWebviewClient.NO_SERVICE_URL)) {
                            finish();
                            return;
                        }
                    }
                }

                if (!mWebview.canGoBack()) {
                    finish();
                } else {
                    mWebview.goBack();// 返回前一个经历
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // removeAllViews and destroy run before super.onDestroy so the WebView is released while
        // the activity is still valid.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Any error hides the loading dialog, but only errCode 400 shows a dialog. Its OK button
     * closes the screen; for other codes, such as 500, the screen stays open with nothing loaded.
     */
    @Override
    public void showErrorDialog(int errCode, String errMsg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mCustomWebViewClient != null) {
            mCustomWebViewClient.dismissDialog();
        }
        if (errCode == 400) {
            final LibCommonDialog libCommonDialog = new LibCommonDialog(this);
            libCommonDialog.setTitle(getString(R.string.tips_not_find_iccid));
            libCommonDialog.setContent(getString(R.string.content_not_find_iccid));
            libCommonDialog.setListener(new LibCommonDialog.LibCommonDialogListener() {
                @Override
                public void onClickOk() {
                    libCommonDialog.dismiss();
                    finish();
                }

                @Override
                public void onClickCancel() {

                }
            });
            libCommonDialog.show();
        }

    }

    /**
     * postMessage ignores the message content. It arrives on a JavaScript thread, so finish is
     * posted to the UI handler.
     */
    class BaseJsToAndroid {
        // 任何消息都关闭页面
        @JavascriptInterface
        public void postMessage(String msg) {
            Log.e(TAG, "postMessage msg = " + msg);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }


    class customWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView mWebView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes.length == 0) {
                cancelFileChooser();
                return true;
            }
            Log.d(TAG, "onShowFileChooser: acceptTypes[0] = " + acceptTypes[0]);
            //录像
            if (TextUtils.equals(acceptTypes[0], "video/*")) {
                takePhotoOrVideoActivity(PERMISSION_VEDIO);
                //拍照
            } else if (TextUtils.equals(acceptTypes[0], "image/*")) {
                takePhotoOrVideoActivity(PERMISSION_CAMERA);
            } else {
                cancelFileChooser();
            }
            return true;
        }

        /*****
         *
         *which can be used to upload File
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            //录像
            if (TextUtils.equals(acceptType, "video/*")) {
                takePhotoOrVideoActivity(PERMISSION_VEDIO);
                //拍照
            } else if (TextUtils.equals(acceptType, "image/*")) {
                takePhotoOrVideoActivity(PERMISSION_CAMERA);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            //录像
            if (TextUtils.equals(acceptType, "video/*")) {
                takePhotoOrVideoActivity(PERMISSION_VEDIO);
                //拍照
            } else if (TextUtils.equals(acceptType, "image/*")) {
                takePhotoOrVideoActivity(PERMISSION_CAMERA);
            }
        }


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If both callbacks are null, no chooser is waiting and the result is ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        //取消上传文件
        if (resultCode != RESULT_OK) {
            cancelFileChooser();
            return;
        }

        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            //点击取消的时候，data和getData均为空
            final Uri result;
            // A camera given EXTRA_OUTPUT usually returns no data Uri, so the Uri is rebuilt from
            // photoFielPath through the FileProvider.
            if (data != null && data.getData() != null) {
                result = data.getData();
            } else {
                result = null;
            }

            final Uri uriReal;
            if (result == null) {
                Log.d(TAG, "onActivityResult: FILE_CAMERA_RESULT_CODE, photoFielPath = " + photoFielPath);
                uriReal = FileProvider.getUriForFile(getApplicationContext(), "com.selbelia.companionapp.fileprovider", new File(photoFielPath));
            } else {
                uriReal = result;
            }

            receiveFile(uriReal);
        } else if (requestCode == FILE_VIDEO_RESULT_CODE) {
            //点击取消的时候，data为空
            final Uri result = data != null ? data.getData() : null;

            if (result == null && videoFielPath != null) {
                // With EXTRA_OUTPUT set, the recording is read from videoFielPath.
                receiveFile(FileProvider.getUriForFile(getApplicationContext(), "com.selbelia.companionapp.fileprovider", new File(videoFielPath)));
            } else if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after answering so a later onActivityResult returns early.
        uploadMessageAboveL = null;
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Called after the permissions asked for in takePhotoOrVideoActivity are granted; the
        // request code selects which capture to start.
        if (requestCode == PERMISSION_CAMERA) {
            takePhoto();
        } else if (requestCode == PERMISSION_VEDIO) {
            takeVideo();
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // A denied photo or video permission answers the chooser as cancelled, as the
        // not-mounted case does, so the page can pick again.
        cancelFileChooser();
    }

    /**
     * Photo asks for storage read and camera, while video asks for camera and audio. The outcome
     * arrives through permissionSuccess or permissionFail, which both answer the pending chooser
     * in the end.
     */
    private void takePhotoOrVideoActivity(int flag) {
        if (flag == PERMISSION_CAMERA) {
            Log.d(TAG, "拍照: ");
            String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            requestPermission(permission, PERMISSION_CAMERA);
        } else if (flag == PERMISSION_VEDIO) {
            Log.d(TAG, "录像: ");
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            requestPermission(permission, PERMISSION_VEDIO);
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file sits in the external storage root with a fixed name, package name plus
            // "_upload.jpg" (for example "a.b_upload.jpg"), so each photo overwrites the last one.
            photoFielPath = Environment.getExternalStorageDirectory() + File.separator + getApplication().getPackageName() + "_upload.jpg";
            File f = new File(photoFielPath);
            // Passing a FileProvider content Uri as EXTRA_OUTPUT lets the camera app write the
            // file; onActivityResult rebuilds the same Uri when no data comes back.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.selbelia.companionapp.fileprovider", f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, FILE_CAMERA_RESULT_CODE);
        } else {
            // Without mounted external storage there is nowhere to write, so the chooser is
            // answered as cancelled.
            cancelFileChooser();
        }
    }

    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // This uses the same fixed-name scheme as takePhoto with an "_upload.mp4" suffix, so
            // each new recording replaces the last.
            videoFielPath = Environment.getExternalStorageDirectory() + File.separator + getApplication().getPackageName() + "_upload.mp4";
            File f = new File(videoFielPath);
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.selbelia.companionapp.fileprovider", f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, FILE_VIDEO_RESULT_CODE);
        } else {
            cancelFileChooser();
        }
    }

    private void receiveFile(Uri uri) {
        // The array callback is checked first and gets the single Uri wrapped in a one-element
        // array; only one of the two callbacks is answered.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }

    private void cancelFileChooser() {
        // Both callbacks get null, which the WebView treats as a cancelled choice so the file
        // input can be used again.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }


    /**
     * WebViewClient处理各种网络请求
     */
    private class CustomWebviewClient extends WebViewClient {
        /**
         * requestUrl and webview remember the last page that was not the fallback, so retry
         * reloads the page that failed rather than the no-service page.
         */
        private String requestUrl;
        private LibCommonLoadingDialog loadingDialog;
        /**
         * Local fallback page loaded on main-frame errors; onPageStarted and webGoBack compare
         * against it.
         */
        private static final String NO_SERVICE_URL = "file:///android_asset/dca/noService.html";
        private String mCurrentUrl;
        private WebView webview;
        private Activity mContext;
        /**
         * Taken from the redirect_url query of a payment URL. Once a navigation matches it, the
         * WebView loads it itself and the value is cleared.
         */
        private String redirectUrl;

        /**
         * When the context is not an Activity, the current activity from AppManager is used,
         * because showDialog and retry need an Activity.
         */
        public CustomWebviewClient(Context context) {
            if (context instanceof Activity) {
                mContext = (Activity) context;
            } else {
                mContext = AppManager.getAppManager().currentActivity();
            }
        }

        public String getCurrentUrl() {
            AILog.d(TAG, "getCurrentUrl: mCurrentUrl = " + mCurrentUrl);
            return mCurrentUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            int i = overrideUrlLoadingHandle(view, Uri.parse(url));
            if (i == 1) {
                return true;
            } else if (i == 2) {
                return false;
            }


            return super.shouldOverrideUrlLoading(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return true;
            }
            int i = overrideUrlLoadingHandle(view, request.getUrl());
            if (i == 1) {
                return true;
            } else if (i == 2) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * @return 0：表示不进行任何操作，1：拦截，2：交给WebView加载
         */
        private int overrideUrlLoadingHandle(WebView view, Uri uri) {
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                return 1;
            }

            Log.d(TAG, "shouldOverrideUrlLoading: uri = " + uri);
            String uriStr = uri.toString();

            //微信支付
            if (uriStr.toLowerCase().startsWith("https://wx.tenpay.com")) {
                String redirectUrl = uri.getQueryParameter("redirect_url");
                this.redirectUrl = redirectUrl;
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // The payment page is reloaded by hand because shouldOverrideUrlLoading cannot add
                // headers to the navigation it intercepts.
                extraHeaders.put("Referer", "http://h5.shop.example");
                view.loadUrl(uri.toString(), extraHeaders);
                return 1;
            } else if (uriStr.toLowerCase().startsWith("weixin://wap/pay")) {
                // The payment scheme is handed to an outside app; if none can handle it, the
                // exception is logged and the navigation is still blocked.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            } else {
                if (!TextUtils.isEmpty(redirectUrl)
                        && uriStr.equalsIgnoreCase(redirectUrl)) {
                    redirectUrl = "";
                    return 2;
                }
            }
            return 0;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted");
            super.onPageStarted(view, url, favicon);
            // mCurrentUrl always follows the newest page, including the fallback, which webGoBack
            // relies on.
            mCurrentUrl = url;
            if (!url.equals(NO_SERVICE_URL)) {
                webview = view;
                requestUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished");
            super.onPageFinished(view, url);
            dismissDialog();
            // The view is shown again here, including after the fallback page loads, since the
            // error handlers hide it.
            view.setVisibility(View.VISIBLE);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            view.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.addJavascriptInterface(this, "dca");
            view.loadUrl("file:///android_asset/dca/noService.html");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures switch to the fallback page; failed images or scripts are
            // ignored.
            if (!request.isForMainFrame()) {
                return;
            }
            view.setVisibility(View.GONE);
            super.onReceivedError(view, request, error);
            view.addJavascriptInterface(this, "dca");
            view.loadUrl("file:///android_asset/dca/noService.html");
        }


        /**
         * 显示loading框
         */
        public void showDialog() {
            // The dialog is created once and reused. Pressing back while it shows finishes the
            // activity, because the key does not reach onBackPressed.
            if (loadingDialog == null) {
                loadingDialog = new LibCommonLoadingDialog(mContext, new LibCommonLoadingDialog.Callback() {
                    @Override
                    public void onBackKeyPressed() {
                        mContext.finish();
                    }
                });
            }

            loadingDialog.showLoading();
        }

        public void dismissDialog() {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }

        @JavascriptInterface
        public void retry() {
            Log.i(TAG, "retry");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isNetworkAvailable(AppSdk.get().getContext())) {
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
