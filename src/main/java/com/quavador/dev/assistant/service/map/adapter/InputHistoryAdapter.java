/*
 * Shows stored input history strings newest-first in a RecyclerView, with the last list element at
 * the top. The adapter holds the caller's list directly, so a delete tap removes the entry from
 * that same list, refreshes every row, and then reports the removed text through deleteItem.
 * Tapping a row reports its text through chooseItem. A null Callback is allowed and only
 * suppresses these notifications.
 */
package com.quavador.dev.assistant.service.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dev.assistant.R;
import com.quavador.dev.core.common.ALog;

import java.util.List;

public class InputHistoryAdapter extends RecyclerView.Adapter<InputHistoryAdapter.ViewHolder> {
    private static final String TAG = "InputHistoryAdapter";
    private Context mContext;
    private Callback mCallback;
    private List<String> inputTips;

    public interface Callback {
        void chooseItem(String inputTip);
        void deleteItem(String inputTip);
    }

    public InputHistoryAdapter(Context context, Callback cb, List<String> inputTips) {
        this.mContext = context;
        mCallback = cb;
        this.inputTips = inputTips;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_poi_history_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ALog.d(TAG, "Element " + position + " set.");
        // Maps the adapter position to the list in reverse: with three entries, position 0 reads
        // index 2 and position 2 reads index 0.
        final int index = inputTips.size()-1-position;
        final String inputTip = inputTips.get(index);
        holder.tv_tip.setText(inputTip);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index computed at bind time; the full refresh that follows
                // rebinds the rows, so each click handler gets a fresh index for the shortened
                // list.
                inputTips.remove(index);
                notifyDataSetChanged();

                if (mCallback != null) {
                    mCallback.deleteItem(inputTip);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.chooseItem(inputTip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return inputTips.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_tip;
        ImageView iv_delete;
        ViewHolder(View itemView)
        {
            super(itemView);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_input_history);
            iv_delete = (ImageView) itemView.findViewById(R.id.delete_history_item);
        }
    }
}
