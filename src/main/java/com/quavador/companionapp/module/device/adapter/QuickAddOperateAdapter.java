/*
 * Shows the phrases supplied through setNomalData(), one text view per item, and forwards each tap
 * to a single listener with the tapped item's position. Each set replaces the list by reference
 * and refreshes the whole adapter.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of sample operation phrases; a tap reports the phrase's position.
 */
public class QuickAddOperateAdapter extends RecyclerView.Adapter<QuickAddOperateAdapter.ViewHolder> {
    private final Context mContext;
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public QuickAddOperateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is stored, not copied, so later changes to it show after the next refresh; a null
     * list shows no items, because getItemCount() returns 0 for null.
     */
    public void setNomalData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_quick_add_operate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvSample.setText(mData.get(position));
        holder.tvSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position reported is the one the row was bound with; setNomalData()
                    // rebinds every row, so after each set it matches the current list.
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSample;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires tv_quick_add_sample in the item layout to be a TextView.
            tvSample = (TextView) itemView.findViewById(R.id.tv_quick_add_sample);
        }
    }
}
