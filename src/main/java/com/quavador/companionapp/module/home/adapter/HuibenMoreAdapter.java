/*
 * Feeds a grid with one cell per picture book of a recommendation. getView shows the cover through
 * Glide and the book name, and it leaves the description line of the shared layout unset. setData
 * replaces the list, and setThemeValue stores the theme that each tap passes on. A tap goes
 * through ARouter to the book detail screen, carrying the theme and the tapped bean.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * All the picture books of one recommendation; tapping one opens the book detail screen with the theme.
 */
public class HuibenMoreAdapter extends BaseAdapter {
    public static final String TAG = "HuibenMoreAdapter";
    private Context mContext;
    private List<RecommendDetail.ContentBean.RecommendBooksListBean> mList = new ArrayList<>();
    /**
     * Read when a cell is tapped, not when it is bound, so a theme set after the grid is drawn
     * still reaches the detail screen.
     */
    private String mThemeValue;
    private RequestOptions options;

    public HuibenMoreAdapter(Context context) {
        this.mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    /**
     * The list is stored as given, and getCount reads its size directly, so the argument must be a
     * non-null list.
     */
    public void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setThemeValue(String themeValue) {
        mThemeValue = themeValue;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendDetail.ContentBean.RecommendBooksListBean bean = mList.get(position);
        // A new cell is inflated on every call and convertView is not used, so the image, name and
        // listener always belong to this position.
        View view = View.inflate(mContext, R.layout.home_child_content_item, null);
        RoundRectImageView imageView = view.findViewById(R.id.home_child_content_item_iv);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(bean.getImageUrl()).into(imageView);
        ((TextView) view.findViewById(R.id.home_child_content_item_name)).setText(bean.getPicBookName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // withSerializable takes a Serializable, so the book bean type has to stay
                // Serializable for this route to compile. The theme is null if setThemeValue was
                // never called.
                ARouter.getInstance()
                        .build("/home/Activity/HuibenDetailActivity")
                        .withString("param_theme", mThemeValue)
                        .withSerializable("param_bean", bean)
                        .navigation();
            }
        });
        return view;
    }
}
