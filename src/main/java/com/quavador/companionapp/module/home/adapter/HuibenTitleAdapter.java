/*
 * List adapter that shows one label per recommendation entry, using the entry's theme value as its
 * text, and reports the tapped label's row position to the listener registered through
 * setOnItemClickListener. setData swaps in a new list and refreshes the list view at once.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;

import java.util.ArrayList;
import java.util.List;

public class HuibenTitleAdapter extends BaseAdapter {
    List<PicBookRecommend.ContentBean.RecommendListBean> mList = new ArrayList<>();
    Context mContext;
    TextView mTextView;
    OnItemClickListener mOnItemClickListener;

    public HuibenTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PicBookRecommend.ContentBean.RecommendListBean> list) {
        mList = list;
        notifyDataSetChanged();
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
        final PicBookRecommend.ContentBean.RecommendListBean bean = mList.get(position);

        // Each call inflates a fresh row, so convertView is never reused and mTextView refers only
        // to the latest row.
        View view = View.inflate(mContext, R.layout.home_children_header_item, null);
        mTextView = view.findViewById(R.id.home_children_header_item_tv);
        mTextView.setText(bean.getThemeValue());

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any label can be tapped.
                mOnItemClickListener.onItemClick(position);
            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
