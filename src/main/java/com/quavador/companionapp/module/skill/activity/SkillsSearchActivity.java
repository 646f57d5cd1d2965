/*
 * Android search screen for skills: a search panel with flow groups filled by SearchPresenter,
 * which gives way to a WebView showing the store's search page once showWebView is invoked with a
 * query. Each call to showWebView tears down any previous WebView, builds a new one with a
 * JavaScript bridge named "dca", and loads the query into the store search URL. The web view
 * client records each starting page's URL. The bridge's token and new-tab calls use that URL to
 * answer only for pages on the store prefix's scheme and host. A load error sets a flag that keeps
 * the no-service layout visible until a retry rebuilds the view with the same query.
 */
package com.quavador.companionapp.module.skill.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.R2;
import com.quavador.companionapp.module.skill.contact.SearchContact;
import com.quavador.companionapp.module.skill.presenter.SearchPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string.
 */
@Route(path = "/skill/activity/SkillsSearchActivity")
public class SkillsSearchActivity extends BaseActivity<SearchContact.presenter> implements SearchContact.SearchView {


    private static final String TAG = SkillsSearchActivity.class.getSimpleName();
    @BindView(R2.id.search_edittext)
    EditText searchEdittext;
    @BindView(R2.id.search_imageview)
    ImageView searchImageview;
    @BindView(R2.id.search_btn_cancel)
    Button searchBtnCancel;
    @BindView(R2.id.search_tv_search_one)
    TextView searchTvSearchOne;
    @BindView(R2.id.search_tv_delete)
    TextView searchTvDelete;
    @BindView(R2.id.fl_search_history)
    FlowViewGroup flSearchOne;
    @BindView(R2.id.search_rl_search_one)
    RelativeLayout searchRlSearchHistory;
    @BindView(R2.id.search_tv_search_two)
    TextView searchTvSearchTwo;
    @BindView(R2.id.fl_search_two)
    FlowViewGroup flSearchTwo;
    @BindView(R2.id.search_rl_search_two)
    RelativeLayout searchRlSearchTwo;
    @BindView(R2.id.tv_no_history)
    TextView tvNoHistory;
    @BindView(R2.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R2.id.web_layout)
    RelativeLayout webLayout;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    /**
     * Null until the first showWebView; each later call replaces it with a new instance.
     */
    WebView webView;

    private Handler mHandler = new Handler();

    /**
     * Set by onReceivedError and cleared only in showWebView, so one error keeps the no-service
     * layout up for the rest of that web view's life.
     */
    private boolean mLoadError = false;
    /**
     * Last query shown, reused by retry. It stays empty until the first search, so a retry before
     * that loads the page with an empty q.
     */
    private String mSearchContent = "";

    /**
     * The scheme and host are parsed once from the store prefix and compared in isStorePage.
     */
    private static final String STORE_HOST = Uri.parse(DcaConstants.WEB_PREFIX).getHost();
    private static final String STORE_SCHEME = Uri.parse(DcaConstants.WEB_PREFIX).getScheme();

    /**
     * Written on the UI thread by onPageStarted and in showWebView, and read from the JavaScript
     * bridge thread, hence volatile.
     */
    private volatile String mPageUrl;

    private boolean isStorePage() {
        // Copied to a local so a concurrent reset to null between the check and the parse cannot
        // cause a failure.
        String url = mPageUrl;
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only a page with the store setting's scheme on exactly STORE_HOST passes. Host case is ignored, so a different
        // scheme or a subdomain fails.
        return STORE_SCHEME.equalsIgnoreCase(uri.getScheme()) && STORE_HOST.equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the presenter the first flow group for the hot list. The same group is also
        // returned by fgHistory.
        mPresenter.setSkillsSearchHotList(flSearchOne);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_skills_search;
    }

    @Override
    public SearchContact.presenter initPresenter() {
        return new SearchPresenter(this,this);
    }

    @OnClick(R2.id.search_btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.search_imageview)
    public void onImageViewClicked() {
        // Clears only the input text. The search panel and any loaded web view are left as they
        // are.
        searchEdittext.setText("");
    }

    @Override
    public EditText getEditInput() {
        return searchEdittext;
    }

    @Override
    public FlowViewGroup fgHistory() {
        return flSearchOne;
    }

    @Override
    public RelativeLayout rlHistory() {
        return searchRlSearchHistory;
    }

    @Override
    public TextView tvNoHistory() {
        return tvNoHistory;
    }

    @Override
    public ImageView getIvClearInput() {
        return searchImageview;
    }

    @Override
    public void setData(List<String> tips) {
    }

    @Override
    public void setTitle(String title, boolean isShortcuts) {
    }

    /**
     * The bridge and client are attached before the view is added or any URL is loaded, so the
     * first page already sees "dca" and has its URL recorded.
     */
    private void setUpWebView() {
        webView = new CustomWebview(this);
        webView.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        webView.setLayoutParams(MATCH);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webLayout.addView(webView);
    }

    /**
     * Bridge exposed to the page's JavaScript as "dca".
     */
    class BaseJsToAndroid {
        /**
         * Returns the access token only while the current page is a store page. Otherwise, or when
         * no token is held, it returns an empty string, never null.
         */
        @JavascriptInterface
        public String getToken() {
            Log.e(TAG, "getToken");
            if (!isStorePage()) {
                return "";
            }
            String accessToken = AccountManager.getInstance().getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                return "";
            }
            return accessToken;
        }

        /**
         * Same gating as getToken, applied to the remember-auth value.
         */
        @JavascriptInterface
        public String getRefreshToken() {
            Log.e(TAG, "getRefreshToken");
            if (!isStorePage()) {
                return "";
            }
            String rmemAuth = AccountManager.getInstance().getRmemAuth();
            if (TextUtils.isEmpty(rmemAuth)) {
                return "";
            }
            return rmemAuth;
        }

        @JavascriptInterface
        public String getUserId() {
            return GlobalInfo.getCurrentUserId();
        }

        @JavascriptInterface
        public String getManufacture() {
            return DcaSdk.getChannel();
        }

        /**
         * Ignored unless the current page is a store page. The URL is passed unchanged as the
         * "url" extra, and navigation is posted to the UI thread because this runs on the bridge
         * thread.
         */
        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i(TAG, "openNewTab : " + url);
            if (!isStorePage()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance()
                            .build("/skill/activity/SkillTwoLevelActivity")
                            .withString("url", url)
                            .navigation();
                }
            });
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");
        }


        /**
         * Reads the persisted "skin_child" flag, which defaults to false, so an unset flag gives
         * "default".
         */
        @JavascriptInterface
        public String getTheme() {
            if (SharedPrefs.getValueForever(SkillsSearchActivity.this, "skin_child", false)) {
                return "child";
            } else {
                return "default";
            }
        }

        @JavascriptInterface
        public String getAppId() {
            return ApiClient.getDynamicAppId();
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        @JavascriptInterface
        public void disFirstLoad() {
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }
    }

    /**
     * Tracks the current page URL for the bridge's checks and toggles the no-service layout from
     * load results.
     */
    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {
        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the superclass call so the bridge judges the new page as soon as it
            // starts loading. If the page navigates off the store host, the token calls start
            // returning empty strings.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The layout is shown here and the flag set afterwards. onPageFinished, which can
            // still follow an error, then sees the flag and leaves the layout visible.
            showNoServiceLayout();
            mLoadError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the layout only if no error has occurred since the last showWebView. A later
            // successful load in the same view does not clear an earlier error.
            if (!mLoadError) {
                hideNoServiceLayout();
            }
        }
    }

    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.btn_retry)
    public void retry(){
        // Rebuilds the whole web view with the last query rather than reloading the existing one.
        showWebView(mSearchContent);
    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }


    /**
     * Full-size layout parameters for the web view inside webLayout.
     */
    private final static RelativeLayout.LayoutParams MATCH = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public void showWebView(String content) {
        AILog.i(TAG, "showWebView : " + content);
        mSearchContent = content;
        // Reset so the bridge refuses store-only calls until the new page's onPageStarted records
        // its URL.
        mLoadError = false;
        mPageUrl = null;
        // The old view is destroyed and webLayout emptied so that only the new web view is its
        // child.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            webLayout.removeAllViews();
        }
        setUpWebView();
        // Swaps the search panel for the web container.
        searchLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        // content is percent-encoded and appended after "q=" in the fragment. For example, "weather" loads
        // ".../#/searchSkill?q=weather".
        webView.loadUrl(DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/searchSkill?q=" + Uri.encode(content));
        AILog.i(TAG, "loadurl  : " +  DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/searchSkill?q=" + content);
    }

    @OnClick(R2.id.search_tv_search_one)
    public void onClearViewClicked() {
        // Tapping the first section title clears the search history through the presenter.
        mPresenter.clearSkillsHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"SkillsSearchActivity onDestroy");
        // Only the web view is destroyed here. webLayout is not cleared because the activity is
        // going away.
        if (webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
