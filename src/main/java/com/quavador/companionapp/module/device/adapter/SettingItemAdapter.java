/*
 * Shows a list of device names in one of two modes chosen by the constructor's tag. With tag 1,
 * rows are tappable and can show a selection mark. With tag 2, each row shows a switch bound to
 * the device's check flag. The two constructors differ only in listener type, and each builds its
 * internal listener only when the tag matches its mode. Each row's position reaches the listeners
 * as the tapped view's id, set during binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.entity.device.DeviceListBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面子集合 adapter
 */
public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemAdapter.ListViewHolder> {
    List<DeviceListBean> arraylist = new ArrayList<>();
    Context mContext;
    private SettingItemAdapterListener mListener;
    private SettingSwitchItemAdapterListener mSwitchListener;
    private View.OnClickListener adapterClickListener;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Mode selector compared against flagOne (1) and flagTwo (2); with any other value, binding
     * sets only the device name.
     */
    private int tag;
    private int flagOne = 1;
    private int flagTwo = 2;
    /**
     * Position whose row shows ivSelected in tag-1 mode. The initial value -1 matches no row, so
     * no mark shows until setSelectedPos is called.
     */
    private int selectedPos = -1;

    public SettingItemAdapter(Context context, SettingItemAdapterListener listener, int tag) {
        mContext = context;
        mListener = listener;
        this.tag = tag;
        // A click listener is created only in tag-1 mode; with any other tag adapterClickListener
        // stays null.
        if (this.tag == flagOne) {
            adapterClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClickUsing(v.getId());
                    }

                }
            };
        }
    }

    public SettingItemAdapter(Context context, SettingSwitchItemAdapterListener listener, int tag) {
        mContext = context;
        mSwitchListener = listener;
        this.tag = tag;
        if (this.tag == flagTwo) {
            mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mSwitchListener != null) {
                        mSwitchListener.onSwitchItemClick(buttonView.getId(), isChecked);
                    }
                }
            };
        }
    }

    /**
     * Moves the selection mark by redrawing all rows. For example, going from 0 to 3 hides row 0's
     * mark and shows row 3's.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_device_control_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        DeviceListBean deviceListBean = arraylist.get(position);
        holder.tvItem.setText(deviceListBean.getDeviceName());
        if (this.tag == flagOne) {
            if (selectedPos == position) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }
            // The checkbox and the container both carry the position as their id and share one
            // listener, so a tap on either reports the same position.
            holder.checkboxItem.setId(position);
            holder.checkboxItem.setOnClickListener(adapterClickListener);
            holder.rlControlGroup.setId(position);
            holder.rlControlGroup.setOnClickListener(adapterClickListener);

        } else if (this.tag == flagTwo) {
            holder.sbtItem.setVisibility(View.VISIBLE);
            holder.checkboxItem.setVisibility(View.GONE);
            // check is read straight from the bean's field. Flipping the switch does not write
            // back to the list here; it only notifies mSwitchListener with the position and the
            // new state.
            holder.sbtItem.setChecked(deviceListBean.check);
            holder.sbtItem.setId(position);
            holder.sbtItem.setOnCheckedChangeListener(mOnCheckedChangeListener);

        }

    }

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    public void setArraylist(List<DeviceListBean> arraylist) {
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }

    public interface SettingSwitchItemAdapterListener {
        /**
         * @param check 表示当前的状态
         */
        void onSwitchItemClick(int position, boolean check);
    }

    //功能回调
    public interface SettingItemAdapterListener {
        /**
         * onItemClickUsing 用于回调
         *
         * @param position 表示当前具体项的具体位置
         */
        void onItemClickUsing(int position);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_control_icon)
        ImageView ivControlIcon;
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.checkbox_item)
        CheckBox checkboxItem;
        @BindView(R.id.sbt_item)
        SwitchButton sbtItem;
        @BindView(R.id.rl_control_group)
        RelativeLayout rlControlGroup;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
