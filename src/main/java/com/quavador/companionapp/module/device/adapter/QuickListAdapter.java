/*
 * Shows a vertical list of quick-instruction results, one row per QuickListResult, each titled by
 * its first sentence and holding a nested vertical list of its commands. Taps on a row's arrow or
 * delete area go through two click listeners shared by all rows to OnItemAdapterListener. The
 * listener receives the row position, read back from the tapped view's id. setArrayList replaces
 * the data and redraws every row.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷指令列表
 */
public class QuickListAdapter extends RecyclerView.Adapter<QuickListAdapter.ListViewHolder> {
    private static final String TAG = "QuickListAdapter";
    Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before setArrayList is first called; setArrayList
     * replaces this list rather than filling it.
     */
    List<QuickListResult> arrayList = new ArrayList<>();
    private OnItemAdapterListener mOnItemAdapterListener;

    /**
     * Created once in the constructor and shared by all rows; each tap recovers its row from the
     * view id that onBindViewHolder sets to the position.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener mDeleteListener;


    public QuickListAdapter(Context context, OnItemAdapterListener onItemAdapterListener) {
        this.mContext = context;
        this.mOnItemAdapterListener = onItemAdapterListener;
        // Both listeners forward view.getId(), which onBindViewHolder has set to the adapter
        // position, so a tap on the arrow of row 2 calls onItemOnClick(2); with a null listener a
        // tap only logs.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick onItemOnClick " + view.getId());
                if (mOnItemAdapterListener != null) {
                    mOnItemAdapterListener.onItemOnClick(view.getId());
                }

            }
        };

        mDeleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick  onItemDeleteClick " + view.getId());
                if (mOnItemAdapterListener != null) {
                    mOnItemAdapterListener.onItemDeleteClick(view.getId());
                }
            }
        };

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_quick_list_item_layout, parent,
                false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder viewHolder, int position) {

        QuickListResult quickListResult = arrayList.get(position);
        // The title is the first sentence, so each result needs at least one sentence.
        viewHolder.tvQuickListTitle.setText(quickListResult.getSentences().get(0));
        // The id is rewritten with the position on every bind, so a recycled view reports the row
        // it currently shows, not the one it showed before.
        viewHolder.ivQuickArrow.setId(position);
        viewHolder.ivQuickArrow.setOnClickListener(itemClickListener);
        viewHolder.rlQuickDel.setId(position);
        viewHolder.rlQuickDel.setOnClickListener(mDeleteListener);

        // The holder's own commands adapter is attached, then given this row's commands, so a
        // recycled holder shows the new row's commands instead of the previous row's.
        viewHolder.recyclerView.setAdapter(viewHolder.quickCommandsAdapter);
        viewHolder.quickCommandsAdapter.setArrList(quickListResult.getCommands());
    }


    @Override
    public int getItemCount() {
        // A null list passed to setArrayList yields an empty list here.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }


    public void setArrayList(List<QuickListResult> arrayList) {
        // The caller's list is kept by reference, so later changes to it appear only after another
        // notify call.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }


    /**
     * Inner rather than static because the constructor uses the adapter's mContext for the layout
     * manager and the commands adapter.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_quick_list_title)
        TextView tvQuickListTitle;
        @BindView(R2.id.iv_quick_del)
        ImageView ivQuickDel;
        @BindView(R2.id.iv_quick_arrow)
        ImageView ivQuickArrow;
        @BindView(R2.id.rl_quick_list_item)
        RelativeLayout rlItem;
        @BindView(R2.id.rl_quick_del)
        RelativeLayout rlQuickDel;

        @BindView(R2.id.rl_quick_commands)
        RecyclerView recyclerView;

        QuickCommandsAdapter quickCommandsAdapter;

        public ListViewHolder(View view) {
            super(view);
            // Binding must come first, since recyclerView is null until ButterKnife fills the
            // fields.
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            quickCommandsAdapter = new QuickCommandsAdapter(mContext);

        }

    }


    /**
     * Positions passed here are adapter positions, taken from the tapped view's id.
     */
    public interface OnItemAdapterListener {

        void onItemOnClick(int pos);

        void onItemDeleteClick(int pos);

    }

}
