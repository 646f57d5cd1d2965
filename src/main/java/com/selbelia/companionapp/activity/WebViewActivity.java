/*
 * Shows a titled screen whose web view renders a string from the launching intent as page text.
 * onCreate reads the text and title extras, substitutes a fixed address when the text is absent or
 * the literal "null", and embeds it in an HTML body; the back control closes the activity.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;

@Route(path = "/companionapp/activity/WebViewActivity")
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.web_view_title)
    CommonTitle webViewTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra key is the route path string itself, so launchers must store the content under
        // that key.
        String h5Url = getIntent().getStringExtra("/companionapp/activity/WebViewActivity");
        String srtTitleName = getIntent().getStringExtra("TITLE_NAME");
        Log.d(TAG, "h5Url = " + h5Url+" , srtTitleName = "+srtTitleName);
        webViewTitle.getTitle().setText(srtTitleName);
        webView.getSettings();
        // A missing extra and the four-character string "null" both get the default.
        if (h5Url == null || "null".equals(h5Url)) {
            h5Url = "http://www.speech-vendor.example/";
        }
        Log.v(TAG, "h5Url = " + h5Url);

        // 将传入内容包进 HTML 页面正文中显示
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head>")
            .append("<meta charset=\"utf-8\"/>")
            .append("<body style=\"color: '#706E6E'; font-size: 16px; line-height: 30px;\">")
            .append(h5Url)
            .append("</body>")
            .append("</head></html>");
        // The markup is loaded as data, so the value appears as body text rather than being
        // navigated to.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }
}
