/*
 * Shows a store web page in a WebView and exposes native data to it through a JavaScript object
 * named dca, which supplies tokens, user id, channel, theme and app id, opens second-level pages
 * and reports an invalid token to the presenter. initView first asks the presenter to refresh the
 * token, and loadWeb, reloadWeb and showNoServiceLayout implement the view contract the presenter
 * works through. A load-error flag, set by the WebView client and cleared by loadWeb, decides
 * whether a finished page hides the no-service layout. While the view exists, an event-bus
 * subscription reloads the page on skin changes.
 */
package com.quavador.companionapp.module.skill.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.R2;
import com.quavador.companionapp.module.skill.contact.SkillContact;
import com.quavador.companionapp.module.skill.presenter.SkillPresenter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.product.ProductConfigManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 功能描述：技能Fragment
 */
@Route(path = "/skill/fragment/SkillFragment")
public class SkillFragment extends BaseFragment<SkillContact.presenter> implements SkillContact.SkillView, View.OnClickListener {

    private static final String TAG = SkillFragment.class.getSimpleName();

    @BindView(R2.id.webview)
    WebView mWebview;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; the bridge methods use it to move work off the thread that JavaScript calls
     * them on.
     */
    private Handler mHandler = new Handler();
    /**
     * Mirrors onHiddenChanged so that skin-change events reload the page only while the fragment
     * is visible.
     */
    private boolean mIsHidden = false;
    /**
     * App id the page reads through getAppId; it starts as AppSdk.APP_ID and is replaced by
     * handleAppId when a non-empty, different id is found.
     */
    private String mCurrAppId = AppSdk.APP_ID;
    /**
     * Event-bus subscription, created in onCreateView and disposed in onDestroyView.
     */
    private Disposable subscribe;
    /**
     * Set by onReceivedError and cleared only in loadWeb; while it is true, onPageFinished leaves
     * the no-service layout visible.
     */
    private boolean mLoadError = false;
    private CommonTitle mCommonTitle;
    private SkillPresenter skillPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView(View view) {
        // The cast assumes the host activity is a BaseActivity and fails for any other host.
        mCommonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        mCommonTitle.setOnClickListener(this);

        // Token refresh is the first step after the views are bound; the page URL itself is only
        // loaded in loadWeb.
        mPresenter.refreshToken();

    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs on every view creation; initSubscribe disposes any earlier subscription first.
        initSubscribe();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        Log.d(TAG,"onHiddenChanged = " + hidden);
        // A device change made while the fragment was hidden is picked up here when it is shown
        // again.
        if (!hidden){
            handleAppId();
        }
    }

    /**
     * 取当前设备（或默认产品配置）的 appId，变化时重新加载页面
     */
    private void handleAppId() {

        StandardDeviceTypeBean standardDeviceTypeBean = null;
        // The current device's type takes precedence over the default product config; with neither
        // present, the app id and page stay as they are.
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null){
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigManager.getDefaultProductConfig() != null){
            standardDeviceTypeBean = ProductConfigManager.getDefaultProductConfig();
        }
        if (standardDeviceTypeBean != null) {
            String appId = standardDeviceTypeBean.getAppId();

            // Example: mCurrAppId still equals AppSdk.APP_ID and the device reports a different
            // non-empty id, so that id is stored and the page reloads; an empty or identical id
            // leaves the page untouched.
            if (!TextUtils.isEmpty(appId) && !appId.equals(mCurrAppId)){
                mCurrAppId = appId;
                mWebview.reload();
            }
        }

    }

    @Override
    public SkillContact.presenter initPresenter() {
        // Also kept as a SkillPresenter so that the JavaScript bridge can call dealTokenInvalid on
        // it.
        skillPresenter = new SkillPresenter(this, activity);
        return skillPresenter;
    }

    @Override
    public void onClick(View v) {
        // Only a click whose view id is right_second_icon opens the skill search screen; other
        // clicks are ignored.
        if (v.getId() == R.id.right_second_icon) {
            ARouter.getInstance().build("/skill/activity/SkillsSearchActivity").navigation();
        }
    }

    @Override
    public void loadWeb() {
        // The client and the dca bridge are installed again on every call, including each retry.
        mWebview.setWebViewClient(new CustomWebViewClient(activity));
        mWebview.addJavascriptInterface(new BaseJsToAndroid(), "dca");

        // Cleared before loading so that a successful finish hides the no-service layout.
        mLoadError = false;

        Log.d(TAG,"load url " + DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/");
        mWebview.loadUrl(DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/");
    }

    @Override
    public void reloadWeb() {
        String token = AccountManager.getInstance().getAccessToken();
        Log.i(TAG, "load url set token");
        if (mWebview != null){
            // Pushes the current access token into the page by calling its setToken function, then
            // reloads; with no WebView nothing happens.
            mWebview.loadUrl("javascript:setToken(\"" + token + "\", true)");
        } else {
            return;
        }
        mWebview.reload();
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // Without a network, the retry is refused with a toast and nothing is loaded.
        if (!AppUtils.isNetworkAvailable(activity)) {
            CusomToast.show(activity, getString(R.string.please_check_network));
            return;
        }

        loadWeb();
    }

    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {

        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG,"onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the error view and sets the flag so that the onPageFinished of the same load
            // does not hide it again.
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

    class BaseJsToAndroid {

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG,"onTokenInvalid");
            // Bridge methods are invoked off the main thread, so the presenter call is posted
            // through mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    skillPresenter.dealTokenInvalid();
                }
            });

        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e(TAG, "getToken");
            // A null or empty token is returned as an empty string, so the page never receives
            // null.
            if (TextUtils.isEmpty(token))
                return "";
            return token;
        }

        @JavascriptInterface
        public String getRefreshToken() {
            String refreshToken = AccountManager.getInstance().getRmemAuth();
            Log.e(TAG, "getRefreshToken");
            if (TextUtils.isEmpty(refreshToken))
                return "";
            return refreshToken;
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
        public boolean isFirstLoad() {
            // Always reports false to the page; disFirstLoad below has no effect.
            return false;
        }

        @JavascriptInterface
        public void disFirstLoad() {

        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i(TAG, "openNewTab : " + url);
            // Navigation to SkillTwoLevelActivity is posted through mHandler and passes the url
            // unchanged as the extra named url.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/skill/activity/SkillTwoLevelActivity").withString("url", url).navigation();
                }
            });
        }

        @JavascriptInterface
        public String getTheme() {
            // Reads the stored skin_child flag, defaulting to false, and maps it to child or
            // default.
            boolean isChildMode = SharedPrefs.getValueForever(activity, "skin_child", false);
            return isChildMode ? "child" : "default";
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        @JavascriptInterface
        public String getAppId() {
            Log.i(TAG,"getAppId : " + mCurrAppId);
            return mCurrAppId;
        }

    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    private void initSubscribe() {
        // Disposing first keeps at most one live subscription when the view is created again.
        destroySubscribe();

        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                int event = rxEvent.event;
                Log.d(TAG, "event = " + event);
                switch (event) {
                    case ConstantRxBus.SKIN_CHANGED:
                        // A skin change that arrives while the fragment is hidden triggers no
                        // reload later, since showing it again only checks the app id.
                        if (!mIsHidden){
                            mWebview.reload();
                        }
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In RxJava an error ends the subscription, so later events go unseen until
                // initSubscribe runs again.
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    public void destroySubscribe() {
        // Returns early when nothing is subscribed or it is already disposed, so repeated calls do
        // nothing.
        if (subscribe == null || subscribe.isDisposed()) {
            return;
        }
        subscribe.dispose();
        subscribe = null;
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is torn down so that the consumer no longer reloads the WebView
        // of a destroyed view.
        destroySubscribe();

        super.onDestroyView();
    }

}
