/*
 * Lists card numbers as selectable RecyclerView rows and highlights the row whose position matches
 * the selected index. The caller supplies the list with setArrayList, marks a choice with
 * setSelectedPos and receives taps through the listener given to setOnItemClickListener. A tap
 * does not move the highlight by itself; the caller has to pass the tapped position back to
 * setSelectedPos.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class RemindersAddItemAdapter extends RecyclerView.Adapter<RemindersAddItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CardBean> mList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPos is called.
     */
    private int mSelectedPos = -1;
    private static final String TAG = "RemindersAddItemAdapter";

    private OnItemClickListener mListener;

    public RemindersAddItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectedPos(int pos) {
        mSelectedPos = pos;
        // The whole list is redrawn because both the previously selected row and the newly
        // selected row need new backgrounds and text colours.
        notifyDataSetChanged();
    }

    public void setArrayList(List<CardBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = mInflater.inflate(R.layout.layout_reminders_add_adapter, parent, false);
        return new ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        CardBean cardBean = mList.get(position);
        holder.seondRecyclerViewItem.setText(cardBean.getCardNo());

        if (position == mSelectedPos) {
            // The selected background has a second variant chosen by the persisted "skin_child"
            // flag, which is read again on every bind; unselected rows use one background either
            // way.
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
                holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_s_child);
            } else {
                holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_s);
            }

            holder.seondRecyclerViewItem.setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_n);
            holder.seondRecyclerViewItem.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        }

        holder.linearLayout.setId(position);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener has to be called before rows can be tapped. The position
                // passed is the one captured when this row was bound, and a new handler is
                // attached on every bind, so it follows the row's current position.
                mListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.seond_recyclerView_item)
        TextView seondRecyclerViewItem;
        @BindView(R2.id.reminders_add_adapter)
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
