/*
 * Shows the details of one MeowBean item that the caller passes in the launching Intent. initData
 * fills the header image, title and introduction, then shows the item's detail text in the
 * WebView, styled as an HTML body. When there is no detail, the WebView opens a fixed fallback
 * page instead. The back control closes the screen, and no presenter is used.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.GlideRoundTransform;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

@Route(path = "/home/Activity/tv/MeowDateActivity")
public class MeowDateActivity extends BaseActivity {

    private static final String TAG = "MeowDateActivity";
    @BindView(R2.id.home_activity_meow_date)
    CommonTitle homeActivityMeowDate;
    @BindView(R2.id.web_view_meow)
    WebView webViewMeow;
    @BindView(R2.id.iv_meow_date)
    ImageView ivMeowDate;
    @BindView(R2.id.tv_meow_date_title)
    TextView tvTitle;
    @BindView(R2.id.tv_meow_date_introduction)
    TextView tvIntroduction;
    @BindView(R2.id.view_meow_date_image)
    View viewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_load2)//图片加载出来前显示
                .error(R.drawable.img_load2)//图片加载失败显示
                .circleCrop()//用原生自带的
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(this, 0));//圆角

        Intent intent = getIntent();
        // The extra under the key "WEB_VIEW_URL" holds the whole MeowBean, not a URL. When the
        // extra is absent, the image, title and introduction views keep their layout defaults.
        MeowBean meowBean = intent.getParcelableExtra("WEB_VIEW_URL");
        if (meowBean != null) {
            Glide.with(this)
                    .load(meowBean.getImg())
                    .apply(options).into(ivMeowDate);
            tvTitle.setText(meowBean.getTitle());
            tvIntroduction.setText(meowBean.getIntroduction());
            // Integer math gives 255 * 63 / 100 = 160, about 63 percent opacity for the background
            // drawable behind the image.
            viewImage.getBackground().setAlpha(255 * 63 / 100);
        }

        String h5Url = meowBean != null ? meowBean.getDetail() : null;

        // A text zoom of 50 is set before the branch, so it applies to both the fallback page and
        // the wrapped detail.
        webViewMeow.getSettings().setTextZoom(50);
        // A null detail, or the literal text "null", counts as missing. The return then skips
        // building the HTML.
        if (h5Url == null || "null".equals(h5Url)) {
            h5Url = "http://www.vendor.example/";
            webViewMeow.loadUrl(h5Url);
            return;
        }
        Log.v(TAG, "h5Url = " + h5Url);
        // The detail is placed directly inside the body, so any markup it holds is rendered with
        // the inline colour, size and line height.
        String data = "<!DOCTYPE html>" +
                "<html><head><meta charset=\"utf-8\"/>" +
                "<body style=\"color: #706E6E; font-size: 24px; line-height: 30px;\">" + h5Url + "</body>" +
                "</head></html>";
        webViewMeow.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_meow_date;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

}
