/*
 * Shows one web page, whose URL arrives as the router extra "url", in a WebView with its own
 * header. The page's title becomes the header text, and the exact title "技能商店" reveals a button
 * that loads the store's uninstall route. The "dca" JavaScript bridge is added for https URLs on
 * host m.store.example, or when that button is pressed. Back steps through WebView history before
 * finishing, and onDestroy detaches and destroys the WebView.
 */
package com.quavador.companionapp.module.skill.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.R2;
import com.quavador.companionapp.module.skill.contact.SkillTwoLevelContact;
import com.quavador.companionapp.module.skill.presenter.SkillTwoLevelPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/skill/activity/SkillTwoLevelActivity")
public class SkillTwoLevelActivity extends BaseActivity<SkillTwoLevelContact.presenter> implements
        SkillTwoLevelContact.SkillView {
    @BindView(R2.id.webview)
    WebView mWebview;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.back)
    ImageView mBackIcon;
    @BindView(R2.id.gotobuyskill)
    TextView mGotoBuySkill;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;
    @BindView(R2.id.container)
    LinearLayout mWebViewContainer;
    /**
     * Filled from the route's "url" extra, for example the url SkillActivity's openNewTab passes.
     * It can be null or empty if the caller supplied none.
     */
    @Autowired(name = "url")
    String mUrl;
    private Handler mHandler = new Handler();
    private static final String TAG = "SkillTwoLevelActivity";
    /**
     * Set by onReceivedError and cleared in loadWeb; while it is true, a finished page keeps the
     * no-service layout visible.
     */
    private boolean mLoadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadWeb();
    }

    /**
     * Only URLs that pass isStoreUrl get the bridge, so page scripts on other hosts see no "dca"
     * object. The chrome client forwards each received title to handleTitle.
     */
    private void loadWeb() {
        if (isStoreUrl(mUrl)) {
            mWebview.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        }
        mWebview.setWebViewClient(new CustomWebViewClient(this));
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                handleTitle(title);
            }
        });
        Log.i(TAG, "load url " + mUrl);
        mLoadError = false;
        mWebview.loadUrl(mUrl);
    }

    private static boolean isStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "m.store.example".equalsIgnoreCase(uri.getHost());
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_skill_two_level;
    }

    @Override
    public SkillTwoLevelContact.presenter initPresenter() {
        return new SkillTwoLevelPresenter(this, this);
    }

    @OnClick(R2.id.back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R2.id.gotobuyskill)
    void goToBuySkill() {
        // Adds the bridge even when the first URL was not a store URL, because the store route
        // loaded next uses it; it applies from this load on.
        if (mWebview != null) {
            mWebview.addJavascriptInterface(new BaseJsToAndroid(), "dca");
            mWebview.loadUrl(DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/uninstall");
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The WebView is detached from its container before destroy, and all of this happens
        // before super.onDestroy.
        if (mWebview != null) {
            mWebViewContainer.removeView(mWebview);
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes only when goBack finds no earlier page in the WebView history.
        if (!goBack())
            finish();
    }

    @Override
    public void reloadWeb() {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.i(TAG, "load url set token");
        if (mWebview != null) {
            // Passes the current token to the page's setToken function, then reloads; nothing
            // happens when the WebView is not bound.
            mWebview.loadUrl("javascript:setToken(\"" + accessToken + "\", true)");
        } else {
            return;
        }
        mWebview.reload();
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // Unlike SkillActivity, there is no network check. loadWeb reloads mUrl and clears
        // mLoadError.
        loadWeb();
    }

    /**
     * An empty title keeps the previous header text. The buy-skill button is visible only when the
     * title exactly equals "技能商店", and any other title hides it.
     */
    private void handleTitle(String title) {
        Log.d(TAG, "handleTitle : " + title);
        if (!TextUtils.isEmpty(title))
            mTitle.setText(title);

        if (title.equals("技能商店")) {
            mGotoBuySkill.setVisibility(View.VISIBLE);
        } else {
            mGotoBuySkill.setVisibility(View.GONE);
        }
    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    /**
     * Same contract as SkillActivity's bridge, except that openNewTab only logs, getAppId returns
     * ApiClient.getDynamicAppId(), and there is no getRefreshToken.
     */
    class BaseJsToAndroid {
        /**
         * H5回调token失效
         */
        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");
            // Posted so the presenter is called on the main thread rather than the bridge thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.dealTokenInvalid();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e(TAG, "getToken");
            if(TextUtils.isEmpty(token)){
                return "";
            }
            return token;
        }

        @JavascriptInterface
        public String getUserId() {
            return GlobalInfo.getCurrentUserId();
        }

        @JavascriptInterface
        public String getManufacture() {
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i(TAG, "openNewTab : " + url);
        }

        /**
         * H5判断是否启用模式的主题
         *
         * @return
         */
        @JavascriptInterface
        public String getTheme() {
            // Reads the persistent "skin_child" flag, which defaults to false: true returns
            // "child" and false returns "default".
            return SharedPrefs.getValueForever(SkillTwoLevelActivity.this,
                    "skin_child", false) ?
                    "child" : "default";
        }

        /**
         * H5获取当前的AppId
         *
         * @return
         */
        @JavascriptInterface
        public String getAppId() {
            return ApiClient.getDynamicAppId();
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }

        @JavascriptInterface
        public void disFirstLoad() {

        }

        /**
         * H5判断是否加载了新版js
         *
         * @return h5Version
         */
        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }
    }

    /**
     * Shows the no-service layout on an error and hides it at page finish only when the load had
     * no error.
     */
    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {
        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            showNoServiceLayout();
            mLoadError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mLoadError) {
                hideNoServiceLayout();
            }
        }
    }

    /**
     * Returns true when it stepped back one page in WebView history, which tells onBackPressed not
     * to finish.
     */
    public boolean goBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }

}
