/*
 * Hosts the smart-home skill pages in a WebView and loads the page chosen by the launch parameters
 * once both a user id and a product id are known. Pages report the skill version through a
 * JavaScript bridge named smartHome. Navigations under the account-link prefix are taken over: the
 * fragment sends the URL itself over HTTP with user, skill-version, token and product headers. On
 * a 200 reply it reloads the skill page on the handler's thread, but only if the view still
 * exists. A pending request is cancelled when the view is destroyed, and back presses skip history
 * entries that repeat the current URL.
 */
package com.quavador.dca.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SmartHomeFragment extends WebViewFragment {

    private static final String TAG = "SmartHomeFragment";
    public static final String ACCOUNT_LINK_URL = DcaConstants.API_PREFIX + "/account-link/v1/";
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight.
     */
    private Call accountLinkCall;
    private String skillVersion = "";

    /**
     * Enqueues a GET for the account-link URL with user id, skill version, access token and
     * product id headers; nothing is opened in a browser. The outcome only matters when the status
     * is exactly 200.
     */
    private void openInBrowser(String url) {
        Log.d(TAG, "url : " + url);
        Log.d(TAG, "userId : " + userId);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", userId + "")
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId)
                .build();
        accountLinkCall = DcaSdk.getHttpClient().newCall(request);
        // The callback runs on an OkHttp worker thread, and only the reload is posted to handler.
        accountLinkCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse " + response);
                if (response.isSuccessful()) {
                    Log.d(TAG, "获取数据成功了");
                    int code = response.code();
                    Log.d(TAG, "response.code()==" + code);
                    Log.d(TAG, "body : " + response.body().string());
                    // Any other 2xx status is logged and otherwise ignored.
                    if (code == 200) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply can arrive after the view is gone, and without a view
                                // the reload is skipped.
                                if (getView() == null) {
                                    return;
                                }
                                loadUrlForType(WebType.SMARTHOME);
                            }
                        });
                    }
                } else {
                    Log.d(TAG, "body : " + response.body().string());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops a pending account-link request so that its reply does not try to reload a
        // torn-down view; the field is null if no request was ever sent.
        if (accountLinkCall != null) {
            accountLinkCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The parameters travel in the arguments bundle under the "webViewParam" key, which the
     * framework keeps when it recreates the fragment.
     */
    public static SmartHomeFragment newInstance(WebViewParam param) {
        SmartHomeFragment fragment = new SmartHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webViewParam", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean goBack() {
        String currentUrl = webView.getUrl();
        Log.i(TAG, "goBack url : " + currentUrl);
        // A null URL, as before anything has loaded, or the bundled no-service page leaves the
        // back press to the caller.
        if (currentUrl == null || currentUrl.equals("file:///android_asset/dca/noService.html")) {
            Log.i(TAG, "return false");
            return false;
        }
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        Log.d(TAG, "history size : " + mWebBackForwardList.getSize());
        currentUrl = webView.getUrl();
        Log.d(TAG, "currentUrl : " + currentUrl);
        // The skill list is the root of this flow, so the back press is not consumed there.
        if(currentUrl.endsWith("/smartHome/skillList")){
            Log.d(TAG, "first page, return false");
            return false;
        }
        // Searches backwards for the nearest entry whose URL differs from the current one and
        // jumps there in one step. For example, history X, Y, Y at index 2 goes back by 2 to X.
        // Returns false if no entry differs.
        for (int backIndex = -1; webView.canGoBackOrForward(backIndex); backIndex--) {
            int currentIndex = mWebBackForwardList.getCurrentIndex();
            Log.d(TAG, "currentIndex : " + currentIndex);
            String lastUrl = mWebBackForwardList.getItemAtIndex(currentIndex + backIndex).getUrl();
            Log.d(TAG, "lastUrl : " + lastUrl);
            if(!currentUrl.equals(lastUrl)) {
                webView.goBackOrForward(backIndex);
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //load smarthome
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        // Registered before loading so that the first page can already call
        // smartHome.setSkillVersion.
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");
        // Without both ids nothing is loaded, and a login prompt toast is shown instead.
        if (!TextUtils.isEmpty(userId) &&
                !TextUtils.isEmpty(productId)) {
            loadUrlForType(webViewParam.getWebType());
        }else{
            Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
        }
        return v;
    }

    // 供JS调用
    class JsToAndroid {

        /**
         * Called from page script on a WebView background thread. The value is stored directly and
         * used as a header in the next account-link request.
         */
        @JavascriptInterface
        public void setSkillVersion(String skillVersion) {
            Log.d(TAG, "skillVersion :  " + skillVersion);
            SmartHomeFragment.this.skillVersion = skillVersion;
        }
    }

    /**
     * Shows a certificate-error dialog and intercepts account-link navigations; all other URLs
     * fall through to the shared client.
     */
    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
            AlertDialog.Builder mErrorAlert = new AlertDialog.Builder(getActivity());
            String message = "SSL Certificate error.";
            // Unrecognised primary errors keep the generic text, and the suffix is appended in
            // every case.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page cannot be loaded.";
            mErrorAlert.setTitle("SSL Certificate Error");
            mErrorAlert.setMessage(message);
            // Both buttons call cancel, so the page with the certificate error is never loaded
            // from this dialog.
            mErrorAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            mErrorAlert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            mErrorAlert.create().show();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);
            // Cookies are not cleared on this path; returning true keeps the WebView from
            // navigating to the account-link URL.
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                //请求账户绑定链接
                openInBrowser(url);
                return true;
            } else if (currentUrl.startsWith(url)) {
                webView.loadUrl(currentUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
