/*
 * Shows up to three recommended picture books, each as a cover image loaded with Glide plus the
 * book name. setData swaps the backing list and setThemeValue stores a theme string. getView
 * builds every row from the current list and attaches a click handler. The handler routes through
 * ARouter to the picture-book detail screen, passing the theme and the tapped book.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class HuibenItemAdapter extends BaseAdapter {
    public static final String TAG = "HuibenItemAdapter";
    Context mContext;
    List<RecommendDetail.ContentBean.RecommendBooksListBean> mList = new ArrayList<>();
    RoundRectImageView mImageView;
    TextView mTextViewDes;
    TextView mTextViewName;
    ChildrenItemAdapter.OnItemClickListener mOnItemClickListener;
    private String mThemeValue;
    /**
     * Built once in the constructor and applied to every row's cover load, so all rows share the
     * same placeholder and error images.
     */
    private RequestOptions options;

    public HuibenItemAdapter(Context context) {
        this.mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.img_load) //正在加载时显示的默认图片
                .error(R.drawable.img_load2); //加载失败显示的默认图片
    }

    /**
     * Keeps the caller's list reference rather than a copy, and does not notify the view of the
     * change.
     */
    public void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> list) {

        // A null or empty list clears the books set earlier.
        if (list == null || list.size() == 0) {
            mList = new ArrayList<>();
            return;
        }
        mList = list;

    }

    /**
     * The click handler reads this field when tapped, not when the row is built, so a later change
     * still reaches rows already shown.
     */
    public void setThemeValue(String themeValue) {
        mThemeValue = themeValue;
    }

    @Override
    public int getCount() {
        // Caps the row count at three. For example, five books give 3 rows and two books give 2,
        // so positions stay below both the list size and 3.
        return mList.size() > 3 ? 3 : mList.size();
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
        // convertView is ignored, so each call inflates a fresh row. The shared image and text
        // fields are overwritten and end up holding only the most recently built row's views.
        View view = View.inflate(mContext, R.layout.home_child_content_item, null);
        mImageView = view.findViewById(R.id.home_child_content_item_iv);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(bean.getImageUrl()).into(mImageView);
        mTextViewName = view.findViewById(R.id.home_child_content_item_name);
        mTextViewName.setText(bean.getPicBookName());
        // bean is captured as final, so each row's click sends the book bound to that position
        // when it was built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ARouter.getInstance()
                        .build("/home/Activity/HuibenDetailActivity")
                        .withString("param_theme", mThemeValue)
                        .withSerializable("param_bean", bean)
                        .navigation();
            }
        });

        return view;
    }

    public void setOnItemClickListener(ChildrenItemAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int des);
    }
}
