/*
 * Hosts a WebView in a support-library fragment and exposes a JavaScript bridge named "dca"
 * through which pages read the channel, user id, app id, theme, ODM id and access token, and ask
 * the native side to go back, retry, open a new tab, change the title or refresh login. onCreate
 * copies settings from the serialized WebViewParam argument, and onCreateView inflates the layout
 * and wires up the bridge and a download listener. Subclasses then call loadUrlForType, which
 * fills placeholders in a type-specific URL and loads it. Bridge methods run off the main thread,
 * so any work that touches the WebView or the UI is posted to the shared Handler. Token refresh
 * calls are collected so that release can cancel them, along with pending handler messages, and
 * destroy the WebView.
 */
package com.quavador.dca.web;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.web.skill.SkillTwoLevelActivity;
import com.quavador.dev.assistant.R;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.Call;

public class WebViewFragment extends Fragment {

    /**
     * Assigned in onCreateView and null before that; goBackWebView, refreshView and release check
     * for null, while the other methods assume the view has been created.
     */
    protected CustomWebview webView;
    protected WebViewParam webViewParam;
    protected String userId;
    protected String productId;
    /**
     * Holds the last URL that loadUrlForType passed to loadUrl; it starts empty.
     */
    protected String currentUrl = "";
    /**
     * May be null; every use in this class checks it first.
     */
    protected WebViewFragmentListener listener;
    /**
     * odmId and themeColor stay null unless the argument supplies a non-empty value, and the
     * bridge getters then return fixed fallbacks.
     */
    private String odmId;
    private String themeColor;
    /**
     * Only forwarded to SkillTwoLevelActivity by openNewTab.
     */
    private String titleTextColor;
    /**
     * Substituted for %aliasKey%; onCreate sets "prod" when the argument gives none.
     */
    protected String aliasKey = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; bridge methods post here to
     * leave the JavaScript thread, and release clears its queue.
     */
    protected Handler handler = new Handler();
    /**
     * Substituted for %productVersion%; "-1" is kept when the argument is missing or its version
     * is empty.
     */
    protected String productVersion = "-1";
    /**
     * Refresh-token calls started by refreshLogin, kept so that release can cancel them.
     */
    private List<Call> calls = new ArrayList<>();

    /**
     * onPageFinished has an empty default body, so implementers need not override it.
     */
    public interface WebViewFragmentListener {
        void onTitleChange(String title);
        void onExit();
        void onError(int code,String errorMsg);
        default void onPageFinished(String url) {}
    }

    /**
     * Registered under the JavaScript name "dca"; the WebView calls these methods on a background
     * thread, so the methods that touch the view or the listener post to handler and return at
     * once.
     */
    class BaseJsToAndroid {

        /**
         * Steps the WebView back one history entry on the main thread, without the no-service-page
         * check that goBack makes.
         */
        @JavascriptInterface
        public void retry() {
            Log.i("WebViewFragment", "js called retry");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    goBackWebView();
                }
            });
        }

        @JavascriptInterface
        public String getManufacture() {

            Log.i("WebViewFragment", "js called getManufacture : " + DcaSdk.getChannel());
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public String getUserId() {
            // Reads the account id afresh on each call and overwrites the userId field that
            // loadUrlForType later substitutes; a null id becomes the text "null" through string
            // concatenation.
            userId = "" + AccountManager.getInstance().getUserId();
            Log.i("WebViewFragment", "js called getUserId : " + userId);
            return userId;
        }
        @JavascriptInterface
        public String getAppId() {
            return DcaSdk.getDynamicAppId();
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        /**
         * Runs the hook on the bridge thread, not the main thread; in this class the hook does
         * nothing.
         */
        @JavascriptInterface
        public void disFirstLoad() {
            Log.i("WebViewFragment", "js called disFirstLoad");
            onFirstLoadDismissed();
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            Log.i("WebViewFragment", "js called isFirstLoad");
            // Returns false unless a subclass overrides isFirstLoadPage.
            boolean isFirstLoad = isFirstLoadPage();
            Log.i("WebViewFragment", "return isFirstLoad : " + isFirstLoad);
            return isFirstLoad;
        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e("WebViewFragment", "getToken");
            // The token is returned only when one exists and the page now shown has one of the
            // hosts listed in isTrustedPage; isTrustedPage blocks this bridge thread until the
            // main thread has read the URL.
            if (TextUtils.isEmpty(token) || !isTrustedPage(handler, webView)) {
                return "";
            }
            return token;
        }

        @JavascriptInterface
        public String getOdmId() {
            // A null or empty odmId yields the fixed "PUBLIC_VERSION" value.
            if (TextUtils.isEmpty(odmId)) {
                return "PUBLIC_VERSION";
            }
            return odmId;
        }

        @JavascriptInterface
        public String getTheme() {
            // Falls back to a fixed hex color when no theme was supplied.
            if (TextUtils.isEmpty(themeColor)) {
                return "#4285F3";
            }
            return themeColor;
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e("WebViewFragment", "onTokenInvalid");
            // Posted because refreshLogin may reload the WebView, which must happen on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLogin();
                }
            });
        }

        @JavascriptInterface
        public void goback() {
            Log.i("WebViewFragment", "goback");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When goBack reports that there is nothing to return to, or the no-service
                    // page is shown, the host is told to exit.
                    boolean allowGoBack = goBack();
                    if (!allowGoBack && listener != null) {
                        listener.onExit();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i("WebViewFragment", "openNewTab : " + url);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // SkillTwoLevelActivity reads these three extras in its onCreate; the colors
                    // may be null if the argument gave none.
                    Intent intent=new Intent();
                    intent.putExtra(SkillTwoLevelActivity.PARAM_URL,url);
                    intent.putExtra(SkillTwoLevelActivity.PARAM_THEME_COLOR, themeColor);
                    intent.putExtra(SkillTwoLevelActivity.PARAM_TITLE_TEXT_COLOR, titleTextColor);
                    intent.setClass(getActivity(), SkillTwoLevelActivity.class);
                    WebViewFragment.this.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public boolean isHideTitle() {
            // Answered from the WebViewParam argument read in onCreate.
            return webViewParam.isHideTitle();
        }

        @JavascriptInterface
        public void onTitleChange(final String title) {
            Log.i("WebViewFragment", "onTitleChange : " + title);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTitleChange(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jumpUrl(String url) {
            Log.d("WebViewFragment", "jumpUrl url : " + url);
        }
    }

    /**
     * Without a logged-in account, it notifies the SDK's need-login listener (if one is set) and
     * stops. Otherwise it starts an asynchronous token refresh; success reloads the WebView and
     * failure shows the error message in a toast, both posted to the main thread.
     */
    private void refreshLogin() {
        if (!AccountManager.getInstance().isLogined()) {
            if (DcaSdk.getOnNeedLoginListener() != null) {
                DcaSdk.getOnNeedLoginListener().onNeedLogin();
            }
            return;
        }
        Call call = AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onSuccess() {
                Log.i("WebViewFragment", "load url set token");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("WebViewFragment", "reload");
                        webView.reload();
                    }
                });
            }

            @Override
            public void onError(final int i, final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // The Call is tracked so that release can cancel a refresh still in flight.
        if (call != null) {
            calls.add(call);
        }
    }

    private void goBackWebView() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Whether the page now shown is on a host of the dca pages. Called from the JS bridge thread;
     * the URL is read on the handler's (main) thread.
     */
    public static boolean isTrustedPage(Handler handler, final WebView webView) {
        // WebView.getUrl must run on the UI thread, so the read is wrapped in a FutureTask, posted
        // and awaited with get(). Calling this method on the handler's own thread would wait
        // forever, because the posted task could never run.
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return webView != null ? webView.getUrl() : null;
            }
        });
        handler.post(task);
        String url;
        try {
            url = task.get();
        } catch (Exception e) {
            return false;
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // These are the nine URL templates that loadUrlForType can load; only their hosts are
        // compared, case-insensitively, so any path or port on a listed host matches.
        String[] trustedUrls = {HttpConstants.SMART_HOME_SKILL_URL, HttpConstants.SMART_HOME_DEVICE_URL,
                HttpConstants.DIALOG_URL, HttpConstants.QA_CREATE_URL, HttpConstants.QA_URL,
                HttpConstants.SKILL_HOME_WEB_URL, DcaConstants.SKILL_STORE_URL,
                DcaConstants.PRODUCT_SKILL_URL, DcaConstants.SKILL_TEST_UTL};
        for (String trusted : trustedUrls) {
            // A template that parses to no host gives null, and equalsIgnoreCase(null) returns
            // false.
            if (host.equalsIgnoreCase(Uri.parse(trusted).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the download URL in an external browsable activity, then calls goBack and ignores its
     * result.
     */
    private void openInBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri u = Uri.parse(url);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(u);
        getActivity().startActivity(i);
        goBack();
    }

    /**
     * Hook for subclasses; the bridge's isFirstLoad returns its value.
     */
    protected boolean isFirstLoadPage() {
        return false;
    }

    /**
     * Hook for subclasses, run on the JavaScript bridge thread when the page calls disFirstLoad.
     */
    protected void onFirstLoadDismissed() {

    }

    /**
     * Picks the template for the type, substitutes placeholders, records the result in currentUrl
     * and loads it. A type other than the nine handled leaves url empty, so an empty string is
     * loaded.
     */
    protected void loadUrlForType(WebType webType) {
        String url = "";
        if (webType == WebType.SMARTHOME) {
            url = HttpConstants.SMART_HOME_SKILL_URL;
        } else if (webType == WebType.SMARTHOME_DEVICE_LIST) {
            url = HttpConstants.SMART_HOME_DEVICE_URL;
        } else if (webType == WebType.DIALOG_MESSGAE) {
            url = HttpConstants.DIALOG_URL;
        } else if (webType == WebType.CUSTOM_QA_CREATE) {
            url = HttpConstants.QA_CREATE_URL;
        } else if (webType == WebType.CUSTOM_QA) {
            url = HttpConstants.QA_URL;
        } else if (webType == WebType.SKILL_CENTER) {
            url = HttpConstants.SKILL_HOME_WEB_URL;
        } else if (webType == WebType.SKILL_STORE) {
            url = DcaConstants.SKILL_STORE_URL;
        } else if (webType == WebType.PRODUCT_SKILL) {
            url = DcaConstants.PRODUCT_SKILL_URL;
        } else if(webType == WebType.SKILL_TEST){
            url = DcaConstants.SKILL_TEST_UTL;
        }

        // userId, productId and deviceId are replaced only when non-empty, so otherwise their
        // placeholders stay in the URL as written; userId may be the text "null", which is still
        // substituted.
        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }

        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }

        if (!TextUtils.isEmpty(webViewParam.getDeviceId())) {
            url = url.replace("%deviceId%", webViewParam.getDeviceId());
        }
        // productVersion and aliasKey are always non-null here, because onCreate or the field
        // initializers give them values; for example, a template with %productVersion% and no
        // version argument loads with -1 in its place.
        url = url.replace("%productVersion%", productVersion);

        url = url.replace("%aliasKey%", aliasKey);
        Log.d("WebViewFragment", "load url : " + url);
        currentUrl = url;
        webView.removeAllViews();
        webView.loadUrl(url);
    }

    /**
     * Returns false without navigating while the bundled no-service asset page is shown, so the
     * bridge's goback makes the host exit instead of leaving that page; otherwise it steps back
     * whenever there is history.
     */
    public boolean goBack() {
        String url = webView.getUrl();
        Log.i("WebViewFragment", "goBack url : " + url);
        if (url.equals("file:///android_asset/dca/noService.html")) {
            Log.i("WebViewFragment", "return false");
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "webViewParam" key that factories such as SkillSearchFragment.newInstance
        // fill; without arguments, every field keeps its initial value and webViewParam stays
        // null.
        if (getArguments() != null) {
            webViewParam = (WebViewParam) getArguments().getSerializable("webViewParam");
            productId = webViewParam.getProductId();
            // The account id is read once here; a null id becomes the text "null".
            userId = AccountManager.getInstance().getUserId() + "";
            productVersion = webViewParam.getProductVersion();
            Log.i("WebViewFragment", "product version is " + productVersion);
            if (TextUtils.isEmpty(productVersion)) {
                productVersion = "-1";
            }
            aliasKey = webViewParam.getAliasKey();
            if (TextUtils.isEmpty(aliasKey)) {
                aliasKey = "prod";
            }
            // Theme, ODM id and title color are copied only when non-empty, so the bridge's
            // fallbacks still apply.
            if (!TextUtils.isEmpty(webViewParam.getThemeColor())) {
                themeColor = webViewParam.getThemeColor();
            }
            if (!TextUtils.isEmpty(webViewParam.getOdmId())) {
                odmId = webViewParam.getOdmId();
            }
            if (!TextUtils.isEmpty(webViewParam.getTitleTextColor())) {
                titleTextColor = webViewParam.getTitleTextColor();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before loadUrlForType or any bridge call, because it assigns webView.
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (CustomWebview) root.findViewById(R.id.webview);
        // The bridge is visible to every page loaded in this WebView, which is why getToken checks
        // the current host before it returns the token.
        webView.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        // Downloads are not handled inside the WebView; each one is passed to openInBrowser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d("WebViewFragment", "onDownloadStart url : " + url +
                        " userAgent : " + userAgent + " mimetype : " + mimetype
                        + " contentDisposition : " + contentDisposition + " contentLength : " + contentLength);
                openInBrowser(url);
            }
        });
        return root;
    }

    public void refreshView() {
        Log.i("WebViewFragment", "refreshView");
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Detaches and destroys the WebView, cancels the tracked refresh calls and removes every
     * queued handler message, so posted bridge runnables do not run afterwards. webView is not
     * cleared, so the fragment's web methods should not be called after this.
     */
    public void release() {
        Log.i("WebViewFragment", "release");
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
        }
        for (Call call : calls) {
            call.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(WebViewFragmentListener listener) {
        this.listener = listener;
    }
}
