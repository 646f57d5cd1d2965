/*
 * Shows a carousel banner's target page in a WebView under a title bar, using the Carousel object
 * passed in the route extras under PARAM. onCreate loads the banner's redirection URL and sets the
 * title. When the title equals the localized smart-home string, it also shows an add button that
 * opens the smart-home screen. onDestroy detaches and destroys the WebView so it does not outlive
 * the activity.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/Activity/BannerDetailActivity")
public class BannerDetailActivity extends BaseActivity {
    public static final String PARAM = "mCarousel";

    /**
     * Filled from the route extras under PARAM; if absent it stays null, and onCreate then loads
     * no page and keeps the layout's default title.
     */
    @Autowired(name = PARAM)
    Carousel mCarousel;

    @BindView(R2.id.titleBar)
    CommonTitle mTitle;

    @BindView(R2.id.webview)
    WebView mWebview;
    private static final String TAG = "BannerDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCarousel != null) {
            Log.d(TAG, "load url : " + mCarousel.getRedirection());
            mWebview.loadUrl(mCarousel.getRedirection());
            String title=mCarousel.getTitle();
            // An empty or null title leaves the layout's default title and skips the smart-home
            // check.
            if (!TextUtils.isEmpty(title))
            {
                mTitle.getTitle().setText(title);
                // Exact match against the localized resource, so a banner title in another
                // language or with extra spaces never shows the add button.
                if (getString(R.string.ui_smart_home).equals(title))
                {
                    mTitle.getLLSmartHomeRightAdd().setVisibility(View.VISIBLE);
                    mTitle.getLLSmartHomeRightAdd().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes isFromBanner=true so the smart-home screen can tell it was
                            // opened from this banner.
                            ARouter.getInstance().build("/smartHome/Activity/SmartHomeActivity").withBoolean("isFromBanner",true).navigation();
                        }
                    });
                }
            }

        }
        // Wired outside the null check, so the back icon works even when no carousel was passed.
        mTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops loading and detaches from the parent before destroy(); nulling the field makes a
        // second pass skip this block.
        if (mWebview != null) {
            mWebview.stopLoading();
            if (mWebview.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            }
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        // Called last, after the WebView is torn down.
        super.onDestroy();
    }
}
