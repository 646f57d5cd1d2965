/*
 * Shows a list of history strings in a RecyclerView in reverse order, so the last list element
 * appears at the top. The adapter keeps the caller's list object itself, so a tap on a row's
 * delete icon removes the entry from that shared list, redraws every row and then passes the
 * string to the callback. A tap on the row itself only passes the string to the callback.
 */
package com.quavador.companionapp.module.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.map.R;

import java.util.List;

public class InputHistoryAdapter extends RecyclerView.Adapter<InputHistoryAdapter.ViewHolder> {
    private static final String TAG = "InputHistoryAdapter";

    private Callback mCallback;
    private Context mContext;
    /**
     * Rows are read from the end of this list backwards, and deletions change it in place.
     */
    private List<String> inputTips;

    public interface Callback {
        void deleteItem(String address);
        void chooseItem(String address);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tip;
        ImageView iv_delete;
        ViewHolder(View itemView) {
            super(itemView);
            tv_tip = itemView.findViewById(R.id.tv_input_history);
            iv_delete = itemView.findViewById(R.id.delete_history_item);
        }
    }

    public InputHistoryAdapter(Context context, Callback callback, List<String> inputTips){
        this.mContext = context;
        this.inputTips = inputTips;
        this.mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.map_poi_history_item_layout, viewGroup, false);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");
        // Newest entries are shown first
        final int index = inputTips.size() - 1 - position;
        final String inputTip = inputTips.get(index);
        viewHolder.tv_tip.setText(inputTip);

        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows may have shifted since binding.
                // NO_POSITION means the holder is no longer tied to a row, so nothing is removed.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                inputTips.remove(inputTips.size() - 1 - adapterPosition);
                // A full refresh rebinds every row, which keeps each row's reversed index correct
                // after the list shrinks.
                notifyDataSetChanged();
                if(mCallback != null){
                    // The callback gets the string captured at bind time.
                    mCallback.deleteItem(inputTip);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.chooseItem(inputTip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return inputTips.size();
    }
}
