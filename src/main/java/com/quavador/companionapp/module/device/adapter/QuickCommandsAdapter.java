/*
 * Shows a list of quick command strings, one TextView per row, with the holder's view filled in by
 * ButterKnife. setArrList swaps in a new list and refreshes all rows, and onBindViewHolder sets
 * each row's text from the string at its position.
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

import java.util.ArrayList;
import java.util.List;

public class QuickCommandsAdapter extends RecyclerView.Adapter<QuickCommandsAdapter.ViewHolder> {

    private static final String TAG = QuickCommandsAdapter.class.getSimpleName();
    private List<String> mArrayList = new ArrayList<>();
    private QuickCommandsAdapter.OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public QuickCommandsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another
     * notify.
     */
    public void setArrList(List<String> arrList) {
        this.mArrayList = arrList;
        Log.d(TAG, "update: " + mArrayList);
        notifyDataSetChanged();
    }

    @Override
    public QuickCommandsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commands_layout, parent, false);
        return new QuickCommandsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickCommandsAdapter.ViewHolder holder, final int position) {
        // The position indexes the current list directly, so the list must not shrink between a
        // notify and the next bind.
        holder.tvCommandsItem.setText(mArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_commands_item)
        TextView tvCommandsItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvCommandsItem through
            // QuickCommandsAdapter$ViewHolder_ViewBinding, which throws if the view id is missing
            // from the layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(QuickCommandsAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int pos);

    }
}
