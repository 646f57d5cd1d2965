/*
 * Shows a plain column of labels from a list of strings and reports the tapped position to
 * OnItemClickListener. setNomalData replaces the list and redraws all rows. getmData hands back
 * that same list, so a reported position maps to its text through getmData().get(position).
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;

import java.util.ArrayList;
import java.util.List;

public class QuickSampleRightAdapter extends RecyclerView.Adapter<QuickSampleRightAdapter.ViewHolder> {

    private static final String TAG = QuickSampleRightAdapter.class.getSimpleName();
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at -1; updateSelectColor stores the given position and redraws all rows.
     */
    private int mCurPos;

    public QuickSampleRightAdapter(Context context) {
        this.mContext = context;
        mCurPos = -1;
    }

    public void setNomalData(List<String> list) {
        this.mData = list;
        Log.d(TAG, "update: " + mData);
        notifyDataSetChanged();
    }

    /**
     * Returns the list reference held, which is the one last passed to setNomalData, or the
     * initial empty list.
     */
    public List<String> getmData() {
        return mData;
    }
    /**
     * 更新选中位置
     */
    public void updateSelectColor(int pos) {
        mCurPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public QuickSampleRightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_quick_sample_right_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickSampleRightAdapter.ViewHolder holder, final int position) {
        holder.tvSampleRight.setText(mData.get(position));
        holder.itemView.setId(position);
        // A new listener per bind captures the current position; with no listener set, taps do
        // nothing.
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

        @BindView(R2.id.tv_quick_sample_right_item)
        TextView tvSampleRight;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
