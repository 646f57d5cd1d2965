/*
 * Shows child-category sections in a RecyclerView, with an optional header view at adapter
 * position 0. Each section row shows a name, a grid of at most three albums through its own
 * ChildrenItemAdapter, and a "more" text that sends the whole batch to the all-click listener.
 * When a header is present it shifts every data index by one. getItemViewType, getRealPosition and
 * getItemCount all apply this same offset.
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
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 儿童分类的adapter
 */
public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.MyViewHolder> {
    private Context mContext;
    private List<ChildBatch> mList = new ArrayList<>();
    private static final String TAG = "ChildrenAdapter";
    public static final int TYPE_HEADER = 0;    //说明是带有Header的
    public static final int TYPE_NOMAL = 1;     //说明是不带有header的
    /**
     * When set, this view takes adapter position 0 and all section rows move down by one.
     */
    private View mHeaderView;

    public ChildrenAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same view instance every time, and the MyViewHolder
        // constructor skips the child-view lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_content, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The header carries no section data, so it is left exactly as supplied.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Maps the holder's layout position to a list index. With a header, position 1 becomes
        // index 0.
        final int pos = getRealPosition(holder);
        final ChildBatch data = mList.get(pos);
        holder.mTextViewName.setText(data.getMouldName());
        // Each holder owns one grid adapter, created in its constructor, so a recycled holder
        // reuses it and gets new data on every bind.
        holder.mGridView.setAdapter(holder.mChildrenItemAdapter);
        Log.d(TAG, "onBindViewHolder data.getData() : " + data.getData());
        List<AlbumBean> anadata = data.getData();
        // Only the first three albums are shown. For a batch of 5, the subList holds indices 0, 1
        // and 2 and is a view backed by the batch's own list.
        if (data.getData().size() > 3) {
            anadata = data.getData().subList(0, 3);
        }

        // ChildrenItemAdapter.setData returns early on an empty list, so an empty batch leaves
        // that grid adapter's earlier type and albums in place.
        holder.mChildrenItemAdapter.setData(data.getAlbumType(), anadata);

        //更多跳转
        holder.mTextViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the section name and the full batch, not the three-item sublist, and
                // needs the all-click listener to be set before the tap.
                mAllListener.onItemAllClick(data.getMouldName(), data);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal section row.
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
        // Uses the layout position, so with a header, layout position 3 reads list index 2.
        return mHeaderView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the header when one is set, for example 4 batches plus a header gives
        // 5 items.
        return mHeaderView == null ? mList.size() : mList.size() + 1;
    }

    /**
     * Announces the header as an insertion at position 0, so the sections already shown slide down
     * by one.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setDatas(List<ChildBatch> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomGridView mGridView;
        ChildrenItemAdapter mChildrenItemAdapter;
        TextView mTextViewName;
        TextView mTextViewMore;

        public MyViewHolder(View view) {
            super(view);
            // Identity check against the current header: the header layout lacks the section
            // views, so their fields stay null.
            if (view == mHeaderView) {
                return;
            }
            mGridView = (CustomGridView) view.findViewById(R.id.home_child_content_gv);
            mTextViewName = (TextView) view.findViewById(R.id.home_child_content_name);
            mTextViewMore = (TextView) view.findViewById(R.id.home_child_content_more);
            // Each section holder gets its own grid adapter and does not share one with other
            // sections.
            mChildrenItemAdapter = new ChildrenItemAdapter(mContext);
        }
    }


    private OnItemClickListener mItemListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int index);
    }

    /**
     * Receives the section name and batch when a "more" text is tapped.
     */
    private OnItemAllClickListener mAllListener;

    public void setOnItemAllClickListener(OnItemAllClickListener listener) {
        this.mAllListener = listener;
    }

    public interface OnItemAllClickListener {
        void onItemAllClick(String name, ChildBatch data);
    }
}
