/*
 * Lists a user's devices in a dialog with one extra row at the top. setArrayList prepends an empty
 * QueryDeviceByUserIdRequest, so adapter position 0 is that extra row, which shows the
 * RelativeLayout block instead of the title. Positions from 1 onward are the devices, each one
 * higher than its index in the caller's original list. A click on any row passes the adapter
 * position to OnItemClickListener.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.entity.user.QueryDeviceByUserIdRequest;

import java.util.ArrayList;
import java.util.List;

public class DialogDeviceAdapter extends RecyclerView.Adapter<DialogDeviceAdapter.ViewHolder> {

    private static final String TAG = DialogDeviceAdapter.class.getSimpleName();
    private List<QueryDeviceByUserIdRequest> mArrayList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private int mCurPos = -1;

    public DialogDeviceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inserts into the caller's own list, so that list gains the blank entry too, and passing the
     * same list twice adds two. For example, [X, Y] becomes [blank, X, Y], with X at position 1.
     */
    public void setArrayList(List<QueryDeviceByUserIdRequest> deviceBasicInfoList) {
        this.mArrayList = deviceBasicInfoList;
        this.mArrayList.add(0, new QueryDeviceByUserIdRequest());
        notifyDataSetChanged();
    }

    /**
     * Stores the position and rebinds all rows.
     */
    public void updateSelectColor(int position) {
        mCurPos = position;
        notifyDataSetChanged();
    }

    @Override
    public DialogDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialog_device_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DialogDeviceAdapter.ViewHolder holder, final int position) {

        // Row 0 swaps the title for the layout block; its title text is still set, taken from the
        // blank entry.
        if (position == 0) {
            holder.mRelativeLayout.setVisibility(View.VISIBLE);
            holder.mTitle.setVisibility(View.GONE);
            holder.itemView.setId(position);
            holder.mTitle.setText(mArrayList.get(position).getDeviceAlias());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before any row is clicked.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        } else {
            holder.mRelativeLayout.setVisibility(View.GONE);
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.itemView.setId(position);
            holder.mTitle.setText(mArrayList.get(position).getDeviceAlias());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds the title and the layout block, which are toggled per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private RelativeLayout mRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_dialog_device);
            mRelativeLayout = itemView.findViewById(R.id.rl_dialog_adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int pos);

    }
}
