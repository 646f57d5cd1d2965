/*
 * Shows one group's device types as tiles with a name and an image, and on a tap decides which
 * network setup screen to open. A tap turns the tapped DeviceTypeBean into a
 * StandardDeviceTypeBean, stores it in GlobalInfo and routes by its configuration. Product config
 * is checked first and ODM config only when product config is absent; when neither exists, only a
 * log line is written. The row position travels from onBindViewHolder to the shared click listener
 * as the container view's id, which lets one listener serve every row.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quavador.companionapp.sdk.entity.device.OdmConfigBean;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备添加之前选择设备的适配器
 */
public class SelectDeviceListItemAdapter extends RecyclerView.Adapter<SelectDeviceListItemAdapter.ListViewHolder> {
    private static final String TAG = "SelectDeviceListItemAda";
    /**
     * Replaced as a whole by setArrayList. The click listener indexes this same list, so it must
     * still match the rows on screen when a tap arrives.
     */
    List<DeviceTypeBean> arraylist = new ArrayList<>();
    Activity mContext;
    private int selectedPos = -1;
    private View.OnClickListener adapterClickListener;

    public SelectDeviceListItemAdapter(Activity context) {
        mContext = context;
        adapterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v.getId() is the row position set in onBindViewHolder. For example, tapping the
                // third tile gives id 2 and reads arraylist.get(2).
                DeviceTypeBean deviceListBean = arraylist.get(v.getId());
                Log.d(TAG, "onClick deviceListBean = " + deviceListBean.toString());
                StandardDeviceTypeBean standardDeviceTypeBean = deviceListBean.genStandardDeviceTypeBean();
                // Stored before any routing, and even when the conversion returns null, so the
                // next screen reads the current selection.
                GlobalInfo.setSelectDevic(standardDeviceTypeBean);
                if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null) {
                    ProductConfig.ScopeBean scope = standardDeviceTypeBean.getProductConfig().getScope();
                    // 判断是否是电视设备，电视设备单独配网，直接跳转到电视配网页面
                    String productTypeCode = standardDeviceTypeBean.getProductTypeCode();
                    // The constant comes first in equals, so a null type code falls through to
                    // getNetworkMode without throwing.
                    if ("DS".equals(productTypeCode)) {
                        ARouter.getInstance().build("/device/activity/network/TVNetworkActivity").navigation();
                    } else {
                        getNetworkMode(scope, context);
                    }


                } else if (standardDeviceTypeBean != null && standardDeviceTypeBean.getOdmConfig() != null) {
                    OdmConfigBean odmConfigBean = standardDeviceTypeBean.getOdmConfig();
                    if (odmConfigBean != null && odmConfigBean.getPersonality() != null) {
                        List<String> network = odmConfigBean.getPersonality().getNetwork();
                        // Only the first entry of the personality network list is checked, and
                        // only a match with the device_ble_network string leads to navigation. Any
                        // other value, or an empty list, leaves the tap with no navigation.
                        if (network != null && network.size() > 0 && mContext.getString(R.string.device_ble_network).equals(network.get(0))) {
                            ARouter.getInstance()
                                    .build("/device/activity/network/PrepareConfigurationActivity")
                                    .navigation();
                        }
                    }

                } else {
                    Log.d(TAG, "onClick: 没有配置文件");
                }


            }
        };
    }

    /**
     * Picks the screen from the scope flags in priority order. If any of BLE, sound or WiFi AP
     * binding is set, the prepare-configuration screen opens; scan binding alone opens the
     * sweep-code screen; with no flag set there is no navigation. For example, BLE, sound and WiFi
     * AP off with scan on gives the sweep-code screen. scope must be non-null.
     */
    private void getNetworkMode(ProductConfig.ScopeBean scope, Activity activity) {
        if (scope.isBind_ble() || scope.isBind_sound() || scope.isBind_wifiap()) {
            ARouter.getInstance()
                    .build("/device/activity/network/PrepareConfigurationActivity")
                    .navigation();
        } else if (scope.isBind_scan()) {
            ARouter.getInstance()
                    .build("/device/activity/network/SweepCodeBindingActivity")
                    .navigation();
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_device_list_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        DeviceTypeBean deviceListBean = arraylist.get(position);
        holder.tvSelectListName.setText(deviceListBean.getDeviceName());
        Glide.with(mContext).load(deviceListBean.getImage()).into(holder.ivSelectListCenter);
        // Overwrites the container's view id with the position so the shared adapterClickListener
        // can find the bean. The layout's own id for this view is replaced on every bound row.
        holder.llSelectListGroup.setId(position);
        holder.llSelectListGroup.setOnClickListener(adapterClickListener);

    }

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    public void setArrayList(List<DeviceTypeBean> arraylist) {
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    //回调
    public interface ItemAdapterListener {
        /**
         * @param position 表示当前具体项的具体位置
         */
        void onItemClick(int position);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_list_center)
        ImageView ivSelectListCenter;
        @BindView(R.id.tv_select_list_name)
        TextView tvSelectListName;
        @BindView(R.id.tv_select_list_msg)
        TextView tvSelectListMsg;
        @BindView(R.id.ll_select_list_group)
        LinearLayout llSelectListGroup;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
