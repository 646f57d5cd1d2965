/*
 * Hosts the skill-center web page in a WebView and connects it to native account, device and theme
 * data. On create, the presenter is asked to refresh the token, and the title bar gets a search
 * icon. loadWeb and reloadWeb are the view methods the presenter can call to load or re-authorize
 * the page. The page reaches native code through the "dca" JavaScript object, and its openNewTab
 * requests open SkillTwoLevelActivity. While the activity is resumed, a bus subscription reloads
 * the page on skin changes, and the app id is re-read and the page reloaded when that id changes.
 */
package com.quavador.companionapp.module.skill.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
 * 技能主页面
 *
 */

@Route(path = "/skill/activity/SkillActivity")
public class SkillActivity extends BaseActivity<SkillContact.presenter> implements
        SkillContact.SkillView, View.OnClickListener {

    @BindView(R2.id.ct_skill)
    CommonTitle mCommonTitle;
    @BindView(R2.id.webview)
    WebView mWebview;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    private static final String TAG = SkillActivity.class.getSimpleName();

    /**
     * Created on the thread that builds the activity, which is the main thread. Bridge callbacks
     * arrive on a WebView background thread, so anything that touches UI or navigation is posted
     * through this handler.
     */
    private Handler mHandler = new Handler();
    /**
     * Read only by the skin-change handler; while it is false, a skin change reloads the page.
     */
    private boolean mIsHidden = false;
    /**
     * App id reported to the page by getAppId. It starts at AppSdk.APP_ID, and handleAppId
     * replaces it when the device or default product config gives a different non-empty id.
     */
    private String mCurrAppId = AppSdk.APP_ID;
    /**
     * Set by onReceivedError and cleared in loadWeb. A failed load still ends in onPageFinished,
     * so this flag keeps that callback from hiding the no-service layout.
     */
    private boolean mLoadError = false;
    /**
     * Bus subscription that exists only between onResume and onPause.
     */
    private Disposable subscribe;
    /**
     * The same instance that initPresenter hands to the base class, kept with its concrete type
     * for the bridge's token-invalid callback.
     */
    private SkillPresenter skillPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_skill;
    }

    /**
     * Runs after super.onCreate, which must already have bound the views and created mPresenter,
     * since this method uses both. The title bar's right second icon is the search entry handled
     * in onClick.
     */
    private void initView() {
        // 首先刷新token
        mPresenter.refreshToken();
        mCommonTitle.getTitle().setText("技能中心");
        mCommonTitle.getRightSecondIcon().setVisibility(View.VISIBLE);
        mCommonTitle.getRightSecondIcon().setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing here and disposing in onPause limits skin-change reloads to the foreground.
        // handleAppId runs on every resume, so a device chosen elsewhere is picked up here.
        initSubscribe();
        handleAppId();
    }

    @Override
    protected void onPause() {
        destroySubscribe();
        super.onPause();
    }

    @Override
    public SkillContact.presenter initPresenter() {
        skillPresenter = new SkillPresenter(this, this);
        return skillPresenter;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, and clicks from any other view
        // are ignored.
        if (v.getId() == R.id.right_second_icon) {
            ARouter.getInstance().build("/skill/activity/SkillsSearchActivity").navigation();
        }
    }

    @Override
    public void loadWeb() {
        mWebview.setWebViewClient(new CustomWebViewClient(this));
        // addJavascriptInterface takes effect only from the next page load, so the bridge is added
        // before loadUrl.
        mWebview.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        // Cleared before each fresh load so that a successful finish can hide the no-service
        // layout again.
        mLoadError = false;
        Log.d(TAG, "load url " + DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/");
        mWebview.loadUrl(DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/");
    }

    @Override
    public void reloadWeb() {
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.i(TAG, "load url set token");
        if (mWebview != null) {
            // Passes the current access token to the page's setToken function, then reloads. If
            // the WebView is not bound, nothing happens.
            mWebview.loadUrl("javascript:setToken(\"" + accessToken + "\", true)");
        } else {
            return;
        }
        mWebview.reload();
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // With no network, only the toast appears and the no-service layout stays visible.
        // Otherwise the whole page is loaded again through loadWeb.
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(SkillActivity.this, getString(R.string.please_check_network));
            return;
        }
        loadWeb();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling, asking bus listeners to refresh the device
        // fragment's bound list.
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST);
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Methods here are called by page scripts on a WebView background thread. The getters only
     * read account, global or preference state, and an empty or null token is returned to the page
     * as "".
     */
    class BaseJsToAndroid {
        /**
         * H5回调token失效
         */
        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");
            // The presenter call is posted to the main thread rather than run on the bridge
            // thread.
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
            if (TextUtils.isEmpty(token)) {
                return "";
            }
            return token;
        }

        @JavascriptInterface
        public String getRefreshToken() {
            String token = AccountManager.getInstance().getRmemAuth();
            Log.e(TAG, "getRefreshToken");
            if (TextUtils.isEmpty(token)) {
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
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // url comes unchanged from the page and is passed as the "url" extra that
                    // SkillTwoLevelActivity reads into mUrl.
                    ARouter.getInstance().build("/skill/activity/SkillTwoLevelActivity").withString("url", url).navigation();
                }
            });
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
            return SharedPrefs.getValueForever(SkillActivity.this,
                    "skin_child", false) ?
                    "child" : "default";
        }


        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }

        /**
         * H5获取当前的AppId
         *
         * @return
         */
        @JavascriptInterface
        public String getAppId() {
            Log.i(TAG, "getAppId : " + mCurrAppId);
            return mCurrAppId;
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
            // Fixed version number that the page reads.
            return 1;
        }
    }

    /**
     * Adds error tracking on top of the shared client: an error shows the no-service layout, and
     * only a load without an error hides it again.
     */
    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {
        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The layout is shown and the flag set here, so the onPageFinished that follows for
            // the same load leaves the layout visible.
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
     * Prefers the current device's standard type and falls back to the default product config only
     * when there is no device or it has no type. An empty id, or one equal to mCurrAppId, leaves
     * the page alone. For example, if mCurrAppId is still AppSdk.APP_ID and the device reports a
     * different id, that id is stored and the page reloads so it can read it through getAppId.
     */
    private void handleAppId() {
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null
                && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigManager.getDefaultProductConfig() != null) {
            standardDeviceTypeBean = ProductConfigManager.getDefaultProductConfig();
        }
        if (standardDeviceTypeBean != null) {
            String appId = standardDeviceTypeBean.getAppId();
            if (!TextUtils.isEmpty(appId) && !appId.equals(mCurrAppId)) {
                mCurrAppId = appId;
                mWebview.reload();
            }
        }
    }

    private void hideNoServiceLayout() {
        if (mNoServiceLayout != null) {
            mNoServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes any earlier subscription first, so repeated resumes never leave two live
     * subscriptions. Only SKIN_CHANGED is handled, and other events are only logged. After the
     * error consumer runs, the stream is terminated until the next onResume subscribes again.
     */
    private void initSubscribe() {
        destroySubscribe();
        subscribe = RxBus.getDefault().toObservableRxEvent()
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent event) throws Exception {
                        int eventId = event.event;
                        Log.d(TAG, "event = " + eventId);
                        switch (eventId) {
                            case ConstantRxBus.SKIN_CHANGED:
                                if (!mIsHidden) {
                                    mWebview.reload();
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "rxSubscription throwable = " + throwable);
                    }
                });

    }

    /**
     * Does nothing when there is no subscription or it is already disposed, so it can be called
     * repeatedly.
     */
    public void destroySubscribe() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }
}
