/*
 * Backs an AdapterView of episode numbers, with one cell per EpInfoBean showing its episode order.
 * A cell whose position equals the one given to setCurPos is drawn in one color, and every other
 * cell in another. Clicking a cell passes its position to the registered OnItemClickListener, and
 * the caller decides what that selection means.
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
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;

import java.util.ArrayList;
import java.util.List;

public class TVAllSelectionAdapter extends BaseAdapter {

    private static final String TAG = "TVAllSelectionAdapter";

    TextView mTextView;
    Context mContext;
    OnItemClickListener mOnItemClickListener;

    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> mList = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is highlighted until setCurPos receives an index within
     * the list.
     */
    private int mCurPos = -1;
    LinearLayout mItem;

    public TVAllSelectionAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> list) {
        this.mList = list;
        Log.d(TAG, "setData: " + mList.size());
        notifyDataSetChanged();
    }

    /**
     * All cells are redrawn, which clears the old highlight and applies the new one. An index
     * outside the list highlights nothing.
     */
    public void setCurPos(int curPos) {
        mCurPos = curPos;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View selectionView = View.inflate(mContext, R.layout.home_tv_all_selection_item, null);
        mTextView = selectionView.findViewById(R.id.tv_all_selection_item);
        mItem = selectionView.findViewById(R.id.ll_selection_item);
        // Appending "" turns the episode order into a String, so setText takes the CharSequence
        // overload and never treats an int as a resource id.
        mTextView.setText(mList.get(position).getEpOrder() + "");
        if (mCurPos == position) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.btn_background));
        } else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        }
        // The listener is read from the field at tap time, so setOnItemClickListener must be
        // called before any cell is clicked.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onSelectionItemClick(position);
            }
        });

        return selectionView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onSelectionItemClick(int position);
    }
}
