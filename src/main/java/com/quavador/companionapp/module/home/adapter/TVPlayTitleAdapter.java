/*
 * Lists TVBatchBean names as text cells for an AdapterView. Tapping a cell's text passes its
 * position and bean to the registered OnItemClickListener. setData stores the caller's list and
 * refreshes all cells.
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

public class TVPlayTitleAdapter extends BaseAdapter {

    private static final String TAG = "TVPlayTitleAdapter";

    /**
     * Starting empty makes getCount return 0 before setData runs. Passing null to setData would
     * make getCount throw.
     */
    ArrayList<TVBatchBean> mList = new ArrayList<>();
    TextView mTextView;
    Context mContext;
    OnItemClickListener mOnItemClickListener;

    public TVPlayTitleAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<TVBatchBean> list) {
        mList = list;
        Log.d(TAG, "setData: " + mList);
        notifyDataSetChanged();
    }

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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final TVBatchBean bean = mList.get(position);
        View itemView = View.inflate(mContext, R.layout.home_children_header_item, null);
        mTextView = itemView.findViewById(R.id.home_children_header_item_tv);
        mTextView.setText(bean.getName());
        // The click is bound to the text view rather than the inflated root. Because the listener
        // is read at tap time, setOnItemClickListener must be called before the first tap.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, bean);
            }
        });

        return itemView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPosition, TVBatchBean bean);
    }
}
