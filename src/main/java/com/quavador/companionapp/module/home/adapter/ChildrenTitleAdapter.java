/*
 * Lists child batch names as text rows. Tapping a name sends that name and its batch to the
 * registered listener. Every getView inflates a new row.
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

public class ChildrenTitleAdapter extends BaseAdapter {
    List<ChildBatch> mList = new ArrayList<>();
    TextView mTextView;
    Context mContext;
    /**
     * Must be set before a name is tapped, because the click handler calls it without a null
     * check.
     */
    OnItemClickListener mOnItemClickListener;

    public ChildrenTitleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and redraws.
     */
    public void setData(List<ChildBatch> list) {
        mList = list;
        notifyDataSetChanged();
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
    public View getView(int i, View view, final ViewGroup viewGroup) {
        final ChildBatch bean = mList.get(i);
        // The recycled view is ignored, so each call builds a fresh row.
        View itemView = View.inflate(mContext, R.layout.home_children_header_item, null);
        mTextView = (TextView) itemView.findViewById(R.id.home_children_header_item_tv);
        mTextView.setText(bean.getMouldName());
        // The listener sits on the text view rather than the row, so only taps on the text fire
        // it.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean.getMouldName(), bean);
            }
        });
        return itemView;
    }


    public interface OnItemClickListener {
        void onItemClick(String title, ChildBatch childBatch);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
