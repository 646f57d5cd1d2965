/*
 * Shows a help page in a WebView, with the title and URL taken from fields keyed by EXPLAIN_URL
 * and TITLE_NAME. A loading error swaps in a no-service layout with a retry button. The mLoadError
 * flag links these steps: loadWeb clears it, the web client sets it on error, and onPageFinished
 * reads it before hiding the layout. Leaving through the system back key also posts a bind-list
 * refresh event on RxBus.
 */
package com.selbelia.companionapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.dca.web.CustomWebview;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;

@Route(path = "/companionapp/Activity/ExplainActivity")
public class ExplainActivity extends BaseActivity {

    private static final String TAG = "ExplainActivity";
    @BindView(R.id.common_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    /**
     * These are the keys under which callers pass the page address and the title.
     * BIND_DEVICE_EXPLAIN_URL and BT_SETTING_EXPLAIN_URL are ready-made values for the address
     * key.
     */
    public static final String EXPLAIN_URL = "EXPLAIN_URL";
    public static final String TITLE_NAME = "TITLE_NAME";
    public static final String BIND_DEVICE_EXPLAIN_URL = "http://help.example/download/bind_illustration.html";
    public static final String BT_SETTING_EXPLAIN_URL = "http://help.example/download/bluetooth_setting.html";

    private boolean mLoadError = false;
    /**
     * Annotated for ARouter injection under the keys above; the empty defaults remain until
     * injection fills them.
     */
    @Autowired(name = EXPLAIN_URL)
    String mExplainUrl = "";
    @Autowired(name = TITLE_NAME)
    String mTitleName = "";

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_explain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonTitle.getTitle().setText(mTitleName);
        loadWeb();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void loadWeb() {
        // The flag is cleared before each load, so an error from an earlier attempt does not keep
        // the no-service layout up after a successful retry.
        mLoadError = false;
        // A new client instance is attached on every load, including each retry.
        mWebview.setWebViewClient(new CustomWebViewClient(this));
        Log.d(TAG, "loadWeb: url = " + mExplainUrl);
        mWebview.loadUrl(mExplainUrl);
    }

    @OnClick(R.id.btn_retry)
    public void retry() {
        // Without a network the retry stops at a toast and the no-service layout stays shown.
        // Otherwise the page loads again, and the layout is hidden only if that load finishes
        // without an error.
        if (!AppUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.please_check_network));
            return;
        }
        loadWeb();
    }

    @Override
    public void onBackPressed() {
        // The refresh event is posted after the default back handling. The title's back icon calls
        // finish directly and posts nothing.
        super.onBackPressed();
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoServiceLayout() {
        if (mNoServiceLayout != null) {
            mNoServiceLayout.setVisibility(View.GONE);
        }
    }

    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {

        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Setting the flag lets the later onPageFinished for this load leave the error layout
            // visible instead of hiding it.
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
}
