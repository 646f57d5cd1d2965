/*
 * Runs the skill test web page and handles account linking for it. The page reports its skill
 * version through the smartHome script bridge. When the page navigates to an account-link URL, the
 * client sends that URL through the SDK's HTTP client with user, skill version, token and product
 * headers, clears session cookies, and reloads the skill test page after a 200 reply. SSL errors
 * are shown in a dialog whose two buttons both cancel the load, and goBack skips history entries
 * that repeat the current URL.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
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

public class SkillTestFragment extends WebViewFragment{

    /**
     * The WebView client takes over any navigation whose URL starts with this prefix instead of
     * loading it in the page.
     */
    public static final String ACCOUNT_LINK_URL = DcaConstants.API_PREFIX + "/account-link/v1/";

    /**
     * The page sets this through setSkillVersion, and it is sent as a request header. It stays
     * empty until the page calls that method.
     */
    private String skillVersion = "";

    /**
     * Holds the most recent account-link request; each openInBrowser call replaces it.
     */
    private Call call;

    /**
     * Exposed to page scripts as smartHome in onCreateView. Only annotated methods can be called
     * from script, and setSkillVersion is the only one here.
     */
    class JsToAndroid{
        @JavascriptInterface
        public void setSkillVersion(String value){

            Log.d("SkillTestFragment","skillVersion :  " + value);
            skillVersion = value;
        }
    }

    public static SkillTestFragment newInstance(WebViewParam param) {

        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        SkillTestFragment fragment = new SkillTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        /**
         * Only the message depends on the error. Both dialog buttons cancel the handler, so
         * neither choice lets the load continue.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) { // 证书错误时取消加载
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = "SSL Certificate error.";
            // Unlisted codes keep the generic text; for SSL_EXPIRED the message becomes The
            // certificate has expired. The page cannot be loaded.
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

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("SkillTestFragment", "shouldOverrideUrlLoading : " + url);
            // An account-link URL is requested through openInBrowser and session cookies are
            // cleared; returning true keeps the WebView from loading it.
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                openInBrowser(url);
                goBackWebView();
                return true;
            } else if (currentUrl.startsWith(url)) {
                webView.loadUrl(currentUrl);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    /**
     * Sends url as a GET through the SDK's OkHttp client, with the user id, skill version, access
     * token and product id as headers; a null userId is sent as the text null.
     */
    private void openInBrowser(String url){

        Log.d("SkillTestFragment","url : " + url);
        Log.d("SkillTestFragment","userId : " + userId);

        Request request = new Request.Builder().url(url)
                .addHeader("X-Quavador-Userid","" + userId)
                .addHeader("X-Quavador-SkillVer",skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId)
                .build();
        call = DcaSdk.getHttpClient().newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so view work
        // in onResponse has to be posted.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("SkillTestFragment", "error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("SkillTestFragment", "onResponse " + response);
                // A response body can be read only once, and each branch reads it exactly once,
                // for logging.
                if(response.isSuccessful()) {
                    Log.d("SkillTestFragment", "获取数据成功了");
                    int responseCode=response.code();
                    Log.d("SkillTestFragment","response.code()=="+responseCode);
                    Log.d("SkillTestFragment","body : " + response.body().string());
                    // isSuccessful accepts any 2xx code, but only exactly 200 reloads the skill
                    // test page. The reload is posted through handler and does not run on the
                    // worker thread.
                    if (responseCode == 200) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() { // account-link success
                                loadUrlForType(WebType.SKILL_TEST);
                            }
                        });
                    }
                }else{
                    Log.d("SkillTestFragment","body : " + response.body().string());
                }
            }
        });
    }

    /**
     * Returns false so the caller handles back when the page is the no-service page or the skill
     * test start page, or when no earlier entry differs from the current URL.
     */
    @Override
    public boolean goBack() {

        String url = webView.getUrl();
        Log.i("SkillTestFragment","goBack url : "+url);
        if(url.equals(CustomWebview.NO_SERVICE_URL)){
            Log.i("SkillTestFragment","return false");
            return false;
        }

        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        Log.d("SkillTestFragment","history size : " + mWebBackForwardList.getSize());

        String currentUrl = webView.getUrl();
        Log.d("SkillTestFragment","currentUrl : " + currentUrl);

        if(currentUrl.endsWith("/smartHome/skillTest")){
            Log.d("SkillTestFragment","first page, return false");
            return false;
        }

        // Steps backward until an entry's URL differs from the current one, then jumps there in
        // one move. With history [A, B, B] and index 2 on B, i = -1 finds B, then i = -2 finds A,
        // so goBackOrForward(-2) lands on A.
        for (int i = -1; webView.canGoBackOrForward(i); i--) {
            int currentIndex = mWebBackForwardList.getCurrentIndex();
            Log.d("SkillTestFragment","currentIndex : " + currentIndex);
            WebHistoryItem item = mWebBackForwardList.getItemAtIndex(currentIndex + i);
            String lastUrl = item.getUrl();
            Log.d("SkillTestFragment","lastUrl : " + lastUrl);

            if (!currentUrl.equals(lastUrl)) {
                webView.goBackOrForward(i);
                return true;
            }

        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The client and the smartHome bridge are installed before the first load, so interception
        // and version reporting are active from the first page.
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));

        webView.addJavascriptInterface(new JsToAndroid(),"smartHome");

        // Loading needs both a user id and a product id, which are sent as headers on account-link
        // requests; without them a toast asks the user to log in.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)){
            Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
        }else{
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }

    private void goBackWebView() {
        // CookieSyncManager is created first because getInstance fails if no instance exists yet.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

}
