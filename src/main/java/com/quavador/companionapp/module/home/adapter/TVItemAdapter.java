/*
 * Fills a grid with TVBatchDataBean entries, where each cell loads the bean's picture URL with
 * Glide and shows its title. Tapping a cell routes to the TV detail screen with that bean as a
 * Parcelable extra. The module value fixed at construction controls image sizing: module 2 doubles
 * the image height, and any other value keeps the height from the layout.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TVItemAdapter extends BaseAdapter {

    public static final String TAG = "TVItemAdapter";

    List<TVBatchDataBean> mList = new ArrayList<>();
    TextView mTextViewName;
    Context mContext;
    OnItemClickListener mOnItemClickListener;
    RoundRectImageView mImageView;

    /**
     * This is set once in the constructor, and getView changes the layout only when it equals 2.
     */
    private int module;
    private RequestOptions options;

    public TVItemAdapter(Context context, int module) {
        mContext = context;
        this.module = module;
        // One drawable is shown while a picture loads, and a different one is shown if the URL
        // fails to load.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    /**
     * A null or empty list is ignored, so the grid keeps its previous entries instead of clearing.
     * For example, after 5 beans have been set, passing an empty list still leaves 5 cells.
     */
    public void setData(List<TVBatchDataBean> list) {
        if (list != null && list.size() != 0) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final TVBatchDataBean bean = mList.get(position);
        View itemView = View.inflate(mContext, R.layout.home_tv_content_item, null);
        mImageView = itemView.findViewById(R.id.home_tv_content_item_iv);

        Glide.with(mContext).applyDefaultRequestOptions(options)
                .load(bean.getIqiyi_media().getPicUrl())
                .into(mImageView);
        if (module == 2) {
            // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the view reports its
            // natural height. That height is then doubled at full width, so a natural height of
            // 120 px becomes a 240 px tall image.
            mImageView.measure(0, 0);
            Log.d(TAG, "mImageView : " + mImageView.getMeasuredHeight());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2 * mImageView.getMeasuredHeight());
            mImageView.setLayoutParams(layoutParams);
        }
        mTextViewName = itemView.findViewById(R.id.home_tv_content_item_name);
        mTextViewName.setText(bean.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // withParcelable needs TVBatchDataBean to be Parcelable, and the bean captured for
                // this cell is the one sent.
                ARouter.getInstance().build("/home/Activity/tv/TVDetailActivity")
                        .withParcelable("parameters", bean)
                        .navigation();
            }
        });

        return itemView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int position);
    }
}
