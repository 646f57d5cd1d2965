/*
 * Shows a list of device types, each row with its name and an image loaded through Glide, and
 * opens the WiFi input screen when a row is tapped. The caller fills the list through refresh,
 * which swaps in the given list and redraws every row; before that the list is empty and no rows
 * show. A tap first stores the row's standard device type in GlobalInfo and only then navigates,
 * so the next screen can read the selection.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before the first refresh. refresh replaces this
     * reference with the caller's list rather than copying it, so edits the caller makes to that
     * list appear only after another notify.
     */
    private List<DeviceTypeBean> mDeviceTypeList=new ArrayList<>();

    public SelectDeviceAdapter3(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(mContext).inflate(R.layout.select_device_adapter_listview_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof ListHolder){
            // Held in a final local so the click listener below captures the bean for this exact
            // position when the row is bound, not when it is tapped.
            final DeviceTypeBean deviceBean =mDeviceTypeList.get(position);
            ((ListHolder) holder).tvSelectListName.setText(deviceBean.getDeviceName());
            Glide.with(mContext).load(deviceBean.getImage()).into(((ListHolder) holder).ivSelectListCenter);
            ((ListHolder) holder).llSelectListGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalInfo.setSelectDevic(deviceBean.genStandardDeviceTypeBean());
                    ARouter.getInstance()
                            .build("/device/activity/network/WiFiInputActivity")
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceTypeList.size();
    }

    public void refresh(List<DeviceTypeBean> deviceTypeBeans){
        mDeviceTypeList=deviceTypeBeans;
        notifyDataSetChanged();
    }


    class ListHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_select_list_name)
        TextView tvSelectListName;

        @BindView(R.id.ll_select_list_group)
        LinearLayout llSelectListGroup;

        @BindView(R.id.iv_select_list_center)
        ImageView ivSelectListCenter;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
