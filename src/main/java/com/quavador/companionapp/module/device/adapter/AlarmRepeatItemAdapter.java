/*
 * Shows a list of SettingsBean rows, each a name plus a checkbox that reflects the bean's check
 * field, and reports taps by position. setArraylist installs the list and rebinds every row. The
 * checkbox and the row itself share one listener, which reads the position from the view id and
 * passes it to SettingItemAdapterListener.onItemClickUsing.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.SettingsBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmRepeatItemAdapter extends RecyclerView.Adapter<AlarmRepeatItemAdapter.ListViewHolder> {
    private static final String TAG = AlarmRepeatItemAdapter.class.getSimpleName();
    /**
     * Backing list, kept by reference; null yields zero rows.
     */
    List<SettingsBean> arraylist = new ArrayList<>();

    Context mContext;

    private SettingItemAdapterListener mListener;

    private int selectedPos = -1;

    public AlarmRepeatItemAdapter(Context context, SettingItemAdapterListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
    }

    /**
     * Stores the position and forces every row to rebind.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alarm_repeat_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // Marks the holder non-recyclable, so RecyclerView creates fresh rows instead of reusing
        // this one, and no checked state or listener carries over to another item.
        holder.setIsRecyclable(false);
        SettingsBean usingBean = arraylist.get(position);
        Log.d(TAG, "usingBean.getName = " + usingBean.check);
        holder.tvItem.setText(usingBean.getName());
        // A tap toggles the CheckBox on screen, but the bean's check field is not changed here, so
        // the two stay in step only if the listener updates the bean.
        holder.checkboxItem.setChecked(usingBean.check);
        // Both views carry the position as their id so the shared listener can report it.
        holder.checkboxItem.setId(position);
        holder.checkboxItem.setOnClickListener(adapterClickListener);
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(adapterClickListener);

    }

    /**
     * Shared by the checkbox and the row; with a null listener, taps are ignored.
     */
    private View.OnClickListener adapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClickUsing(v.getId());
            }
        }
    };

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.checkbox_item)
        CheckBox checkboxItem;
        @BindView(R.id.rl_control_group)
        RelativeLayout rlControlGroup;

        public ListViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list by reference and rebinds everything.
     */
    public void setArraylist(List<SettingsBean> list) {
        arraylist = list;
        notifyDataSetChanged();
    }

    public interface SettingItemAdapterListener {
        void onItemClickUsing(int pos);
    }
}
