/*
 * Shows device types grouped under titles. Each outer row has a title and its own two-column grid
 * of device types, driven by a SelectDeviceListItemAdapter. The inner adapter for a group is built
 * on the group's first bind and kept on the SelectDeviceResult itself, so later binds reuse it
 * instead of reversing and reloading the data. setArraylist replaces the group list and redraws
 * everything.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备添加之前选择设备的适配器
 */
public class SelectDeviceItemAdapter extends RecyclerView.Adapter<SelectDeviceItemAdapter.ListViewHolder> {
    private static final String TAG = "SelectDeviceItemAdapter";
    List<SelectDeviceResult> arraylist = new ArrayList<>();
    /**
     * These set the grid shape for every inner list: two columns, a spacing value of 10 passed to
     * GridSpacingItemDecoration, and no edge spacing because includeEdge is false.
     */
    int spanCount = 2; // 列数
    int spacing = 10;   // 间隔
    boolean includeEdge = false;
    Activity mContext;
    private SettingItemAdapterListener mListener;
    private int selectedPos = -1;
    private View.OnClickListener adapterClickListener;

    public SelectDeviceItemAdapter(Activity context, SettingItemAdapterListener listener) {
        mContext = context;
        mListener = listener;
        adapterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickUsing(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_device_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // The holder is kept out of the recycle pool, so one row's inner grid is not handed over
        // to another group.
        holder.setIsRecyclable(false);
        SelectDeviceResult selectDeviceResult = arraylist.get(position);
        holder.tvSelectDeviceItem.setText(selectDeviceResult.getTitleName());
        // 选择item加载到对应RecyclerView中
        if (selectDeviceResult.getAdapter() == null) {
            // This runs on the first bind of a group only. The inner adapter is created once and
            // stored on the result object, so binding the same group again skips this whole block.
            SelectDeviceListItemAdapter itemAdapter = new SelectDeviceListItemAdapter(mContext);
            selectDeviceResult.setAdapter(itemAdapter);
            if (selectDeviceResult.getData() != null && selectDeviceResult.getData().size() > 0) {
                List<DeviceTypeBean> data = selectDeviceResult.getData();
                // reverse works in place on the group's own list, so the stored data is reversed
                // too. For example, a group holding A, B, C shows C, B, A. Because this step runs
                // only when no adapter exists yet, the order flips once and not on every bind.
                Collections.reverse(data);
                selectDeviceResult.getAdapter().setArrayList(data);

            }
            Log.d(TAG, "selectDeviceResult selectDeviceResult.getData() = " + selectDeviceResult.getData());
        }
        // Attached on every bind, reused adapters included, so the inner grid always shows this
        // group's adapter.
        holder.rlSelectDeviceItem.setAdapter(selectDeviceResult.getAdapter());

    }

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    public void setArraylist(List<SelectDeviceResult> arraylist) {
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    //回调
    public interface SettingItemAdapterListener {
        /**
         * onItemClickUsing 用于回调
         *
         * @param position 表示当前具体项的具体位置
         */
        void onItemClickUsing(int position);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_select_device_item)
        TextView tvSelectDeviceItem;
        @BindView(R.id.rl_select_device_item)
        RecyclerView rlSelectDeviceItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager and decoration are set once per holder here rather than in
            // onBindViewHolder. Otherwise each bind would stack another spacing decoration onto
            // the same RecyclerView.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, spanCount);
            rlSelectDeviceItem.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            rlSelectDeviceItem.setLayoutManager(linearLayoutManager);
        }
    }
}
