package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.R;

@Route(path = "/companionapp/activity/AdDetailActivity")
public class AdDetailActivity extends BaseActivity {
    private static final String TAG = AdDetailActivity.class.getSimpleName();

    /**
     * Route extra key that the Autowired field below is filled from.
     */
    public static final String PARAM = "url";
    private Handler mHandler = new Handler();
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.titleBar)
    CommonTitle mTitle;

    @Autowired(name = PARAM)
    String mUrl;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebview.addJavascriptInterface(new BaseJsToAndroid(), "dca");

        // check schema
        if (!TextUtils.isEmpty(mUrl)) {
            String url = mUrl;
            if (!mUrl.startsWith("http")) {
                url = "https://" + mUrl;
            }
            Log.d(TAG, "load url : " + mUrl);
            mWebview.loadUrl(url);
        }
        // The title back icon skips WebView history and goes straight to the main activity.
        mTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the page the same way as the back icon; the WebView's own history is not
        // walked.
        super.onBackPressed();
        jumpActivity();
    }

    class BaseJsToAndroid {
        @JavascriptInterface
        public void retry() {
            Log.i(TAG, "js called retry");
            // WebView calls JavaScript interface methods on a background thread, so the reload is
            // posted to mHandler, which runs on the thread that created the activity and the
            // WebView.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mUrl)) {
                        String url = mUrl;
                        if (!mUrl.startsWith("http")) {
                            url = "https://" + mUrl;
                        }
                        Log.d(TAG, "load url : " + mUrl);
                        mWebview.loadUrl(url);
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing child views before destroy, then nulling the field, drops the activity's hold
        // on the WebView once the page is gone.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
    }

    public void jumpActivity() {
        ARouter.getInstance()
                .build("/companionapp/activity/MainActivity")
                .navigation();
        finish();
    }
}
