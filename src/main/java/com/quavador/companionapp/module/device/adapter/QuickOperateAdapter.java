/*
 * Lists text entries followed by an add row, and the tag chosen at construction (1 or 2) picks
 * which add label and limit message appear. The last position of mData is always drawn as the add
 * row, so its own text is never shown. Every earlier position shows its text, a divider and a
 * delete area. Taps go to OnItemClickListener: onItemClick comes from a content row, or from the
 * add row while under the limit, and onItemDelClick comes from a delete area. setArrList swaps the
 * list and redraws all rows.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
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

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;

import java.util.ArrayList;
import java.util.List;

public class QuickOperateAdapter extends RecyclerView.Adapter<QuickOperateAdapter.ViewHolder> {

    private static final String TAG = QuickOperateAdapter.class.getSimpleName();
    /**
     * Expected to end with one entry that stands for the add row; an empty list shows no rows at
     * all, not even the add row.
     */
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    /**
     * 1 selects the operation texts and 2 the claim texts; any other value leaves the add label as
     * the layout or an earlier bind set it and shows no limit toast.
     */
    private int tag;
    private OnItemClickListener mOnItemClickListener;


    public QuickOperateAdapter(Context context, int tag) {
        this.mContext = context;
        this.tag = tag;
    }

    public void setArrList(List<String> list) {
        this.mData = list;
        Log.d(TAG, "update: " + mData);
        notifyDataSetChanged();
    }


    @Override
    public QuickOperateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_quick_operate_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickOperateAdapter.ViewHolder holder, final int position) {

        //最后一个Item显示添加相关布局，否则显示内容
        if (position < mData.size() - 1) {
            // Every visibility is set in both branches because a recycled holder may last have
            // shown the other kind of row.
            holder.tvQuickItemAdd.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.rlQuickOperateDel.setVisibility(View.VISIBLE);
            holder.tvQuickItem.setVisibility(View.VISIBLE);
            holder.tvQuickItem.setText(mData.get(position));

            // Content rows report through the same onItemClick as the add row; only the position
            // differs, the add row's being size minus one.
            holder.llAddOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            holder.rlQuickOperateDel.setId(position);
            // position is captured per bind, so a new listener is created each time to report the
            // row currently shown.
            holder.rlQuickOperateDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemDelClick(position);
                    }
                }
            });


        } else {
            holder.tvQuickItem.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.tvQuickItemAdd.setVisibility(View.VISIBLE);
            holder.rlQuickOperateDel.setVisibility(View.GONE);
            // The add label depends on tag.
            if (tag == 1) {
                holder.tvQuickItemAdd.setText(mContext.getString(R.string.quick_add_operation));
            } else if (tag == 2) {
                holder.tvQuickItemAdd.setText(mContext.getString(R.string.quick_add_claim));
            }

            holder.llAddOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Size 11 means ten content rows plus the add row, so from then on the add
                    // request is refused and a tag-specific toast is shown instead; a null list is
                    // treated the same way.
                    if (mData == null || mData.size() >= 11) {
                        if (tag == 1) {
                            CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg5));
                        } else if (tag == 2) {
                            CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg9));
                        }

                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Without a listener, taps on content rows and delete areas do nothing, while the limit toast
     * on the add row still appears.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelClick(int position);
    }


    /**
     * Static because it needs nothing from the adapter; ButterKnife fills its views in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.ll_add_operation)
        RelativeLayout llAddOperation;
        @BindView(R2.id.rl_quick_operate_del)
        RelativeLayout rlQuickOperateDel;
        @BindView(R2.id.tv_quick_item_add)
        TextView tvQuickItemAdd;
        @BindView(R2.id.tv_quick_item)
        TextView tvQuickItem;
        @BindView(R2.id.line_quick_operate)
        View lineView;

        @BindView(R2.id.iv_quick_operate_del)
        ImageView ivDel;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
