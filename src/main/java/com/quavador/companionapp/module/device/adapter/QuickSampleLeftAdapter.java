/*
 * Shows a column of labels in which at most one row, the one at mCurPos, is highlighted with blue
 * text on a white background, while all others get grey text on the sample_left background. A
 * click reports its position to OnItemClickListener but does not move the highlight itself; the
 * caller moves it with updateSelectColor. setNomalData swaps the list and redraws.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;

import java.util.ArrayList;
import java.util.List;

public class QuickSampleLeftAdapter extends RecyclerView.Adapter<QuickSampleLeftAdapter.ViewHolder> {

    private static final String TAG = QuickSampleLeftAdapter.class.getSimpleName();
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The value -1 matches no position, so no row is highlighted until updateSelectColor is
     * called.
     */
    private int mCurPos;

    public QuickSampleLeftAdapter(Context context) {
        this.mContext = context;
        mCurPos = -1;
    }

    public void setNomalData(List<String> list) {
        this.mData = list;
        Log.d(TAG, "update: " + mData);
        notifyDataSetChanged();
    }

    /**
     * 修改数据的选中颜色
     */
    public void updateSelectColor(int pos) {
        // Redraws all rows, since both the old and the new highlighted rows must change; a
        // position outside the list leaves no row highlighted.
        mCurPos = pos;
        notifyDataSetChanged();
    }


    @Override
    public QuickSampleLeftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_quick_sample_left_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickSampleLeftAdapter.ViewHolder holder, final int position) {
        // Both the colour and the background are set for every row, so a recycled view that was
        // highlighted gets reset.
        holder.tvSampleLeft.setTextColor(Color.parseColor((mCurPos == position) ? "#3480A5" : "#9B9DA9"));
        holder.rlQuickItem.setBackgroundResource((mCurPos == position) ? R.color.white :
                R.color.sample_left);
        holder.tvSampleLeft.setText(mData.get(position));
        holder.itemView.setId(position);
        // Reports the captured position only; the highlight stays where it is until
        // updateSelectColor is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_quick_sample_left_item)
        TextView tvSampleLeft;

        @BindView(R2.id.quick_sample_left)
        RelativeLayout rlQuickItem;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
