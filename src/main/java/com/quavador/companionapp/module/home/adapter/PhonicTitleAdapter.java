/*
 * Shows each child batch's mould name as a text cell. A tap reports both that name and the batch
 * to the registered listener.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

public class PhonicTitleAdapter extends BaseAdapter {
    Context mContext;
    List<ChildBatch> mList = new ArrayList<>();

    public PhonicTitleAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ChildBatch> list) {
        // Keeps the caller's list by reference and refreshes at once, so later changes to that
        // list show on the next redraw.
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

    TextView mTextView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChildBatch bean = mList.get(position);
        // A fresh view is inflated on every call and convertView is ignored, so the shared
        // mTextView field only tracks the last cell built.
        View view = View.inflate(mContext, R.layout.home_children_header_item, null);
        mTextView = view.findViewById(R.id.home_children_header_item_tv);
        mTextView.setText(bean.getMouldName());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mould name is passed as the classify argument along with the whole batch.
                mOnItemClickListener.onItemClick(bean.getMouldName(), bean);
            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String classify, ChildBatch batch);
    }


}
