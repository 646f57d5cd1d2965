/*
 * Lists the items of a category as plain text rows and reports a tap on one through
 * OnHomeCallback.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.dev.qplay2.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class HomeMusicClassifyAdapter extends BaseAdapter {
    List<MediaItem> mList = new ArrayList<>();
    Context mContext;
    TextView mTextView;
    OnHomeCallback mOnItemClickListener;

    public HomeMusicClassifyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws; passing null would make
     * getCount throw.
     */
    public void setData(List<MediaItem> list) {
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view passed in. A tap sends 0,
     * 3, the position and the item at that position, read when the tap happens.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MediaItem item = mList.get(position);
        View views = View.inflate(mContext, R.layout.home_qqmusic_classify_item, null);
        mTextView = views.findViewById(R.id.home_qqmusic_classify_item_tv);
        mTextView.setText(item.getName());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClickItem(0, 3, position, mList.get(position));
            }
        });

        return views;
    }

    /**
     * Must be set before any row is tapped, since onClick calls it with no null check.
     */
    public void setOnItemClickListener(OnHomeCallback mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
