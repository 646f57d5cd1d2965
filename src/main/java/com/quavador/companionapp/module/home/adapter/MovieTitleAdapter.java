/*
 * List adapter that shows one label per TVBatchBean, using the bean's name as its text, and hands
 * both the tapped row's position and its bean to the listener set through setOnItemClickListener.
 * setData logs the new list, replaces the current one and refreshes the list view.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;

import java.util.ArrayList;

public class MovieTitleAdapter extends BaseAdapter {
    private static final String TAG = "MovieTitleAdapter";
    ArrayList<TVBatchBean> mList = new ArrayList<>();
    Context mContext;
    TextView mTextView;
    OnItemClickListener mOnItemClickListener;

    public MovieTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<TVBatchBean> list) {
        this.mList = list;
        Log.d(TAG, "setData: " + mList);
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
        final TVBatchBean bean = mList.get(position);

        // A new row is inflated on every call rather than reusing convertView, and mTextView keeps
        // only the latest label.
        View view = View.inflate(mContext, R.layout.home_children_header_item, null);
        mTextView = view.findViewById(R.id.home_children_header_item_tv);
        mTextView.setText(bean.getName());

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so a listener must be set before any label is
                // tapped; bean is the one captured when this row was bound.
                mOnItemClickListener.onItemClick(position, bean);
            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TVBatchBean bean);
    }
}
