/*
 * Adapter for a vertical list of TV batch sections, with an optional header view at position 0.
 * Each section row shows the batch name, a `CustomGridView` backed by the holder's own
 * `TVItemAdapter`, and a "more" view that hands the whole `TVBatchBean` to the all-items listener.
 * When a header is present, every data row sits one position lower, and `getRealPosition` removes
 * that offset before indexing `mList`.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;

import java.util.ArrayList;
import java.util.List;

public class TVCommonAdapter extends RecyclerView.Adapter<TVCommonAdapter.MyViewHolder> {

    private static final String TAG = "ChildrenAdapter";

    private List<TVBatchBean> mList;
    private Context mContext;
    private OnItemClickListener mItemListener;
    private OnItemAllClickListener mAllListener;

    /**
     * When non-null, this view takes position 0, and data row `i` is shown at position `i + 1`.
     */
    private View mHeaderView;
    public static final int TYPE_NOMAL = 1;
    public static final int TYPE_HEADER = 0;

    public TVCommonAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps this single view instance rather than inflating a new one.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_content, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header holder has none of the section fields set, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the holder's layout position. With a header, layout position 3 maps to `mList`
        // index 2; without one, it maps to index 3.
        final int pos = getRealPosition(holder);
        final TVBatchBean data = mList.get(pos);
        holder.mTextViewName.setText(data.getName());
        holder.mGridView.setAdapter(holder.mTVItemAdapter);
        Log.d(TAG, "onBindViewHolder data.getData() : " + data.getData());
        // Each holder owns one `TVItemAdapter` created in its constructor. Rebinding only swaps
        // that adapter's data instead of creating a new adapter.
        holder.mTVItemAdapter.setData(data.getData());
        holder.mTextViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `setOnItemAllClickListener` must have been called before the view is tapped,
                // because the listener is invoked without a null check.
                mAllListener.onItemAllClick(data.getName(), data);
            }
        });

    }

    /**
     * Only position 0 can be the header type, and only while a header view is set.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NOMAL;
    }

    private int getRealPosition(MyViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. For example, 4 batches plus a header give 5 rows.
        return mHeaderView == null ? mList.size() : mList.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomGridView mGridView;
        TextView mTextViewName, mTextViewMore;
        TVItemAdapter mTVItemAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            // For the header view, the lookups and the `TVItemAdapter` are skipped and those
            // fields stay null. `onBindViewHolder` returns early for the header, so they are never
            // read.
            if (itemView == mHeaderView) {
                return;
            }
            mGridView = itemView.findViewById(R.id.home_child_content_gv);
            mTextViewName = itemView.findViewById(R.id.home_child_content_name);
            mTextViewMore = itemView.findViewById(R.id.home_child_content_more);
            mTVItemAdapter = new TVItemAdapter(mContext, 1);
        }
    }

    /**
     * Reports an insertion at 0, which shifts every existing row down by one position.
     */
    public void addHeaderView(View v) {
        this.mHeaderView = v;
        notifyItemInserted(0);
    }

    /**
     * Keeps the given list itself as `mList` and redraws every row, including the header.
     */
    public void setDatas(List<TVBatchBean> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemListener = listener;
    }

    public void setOnItemAllClickListener(OnItemAllClickListener listener) {
        this.mAllListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int position);
    }

    public interface OnItemAllClickListener {
        void onItemAllClick(String name, TVBatchBean bean);
    }
}
