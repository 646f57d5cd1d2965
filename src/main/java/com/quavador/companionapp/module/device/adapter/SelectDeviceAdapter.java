/*
 * Builds the device-picking screen as one RecyclerView: a scan row at position 0, a header row at
 * position 1, then one grid tile per device type. With an empty list only the scan row exists and
 * its link to the device list is visible. Once refresh supplies device types, the header and tiles
 * appear and that link is hidden. Scan-row taps go to the hosting SelectDeviceActivity2, while a
 * tile tap stores the chosen type in GlobalInfo and opens a pairing screen through ARouter.
 * setSpanCount must be applied to the GridLayoutManager so the first two rows fill the width.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity2;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by getItemViewType and checked in onCreateViewHolder and in the span
     * lookup.
     */
    public static int TYPE_SCAN = 1;
    public static int TYPE_HEADER = 2;
    public static int TYPE_GRID = 3;
    private List<DeviceTypeBean> mDeviceTypeList = new ArrayList<>();
    private Context mContext;

    public SelectDeviceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SCAN) {
            return new ScanHolder(LayoutInflater.from(mContext).inflate(R.layout.select_device_adapter_scan_item, null));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.select_device_adapter_header_item, null));
        } else {
            return new GridHolder(LayoutInflater.from(mContext).inflate(R.layout.select_device_adapter_grid_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScanHolder) {
            ScanHolder scanHolder = (ScanHolder) holder;
            SpannableString msp = new SpannableString("无法扫码添加设备？从设备列表添加");
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
                // Only the last two characters of the text get the accent colour, and the colour
                // depends on the persisted "skin_child" flag.
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_background_child)), msp.length() - 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color6)), msp.length() - 2, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scanHolder.mShowDeviceTv.setText(msp);
            // Handlers are attached only when the host is SelectDeviceActivity2, because they call
            // that activity's methods; in any other host the row is shown but ignores taps.
            if (mContext instanceof SelectDeviceActivity2) {

                scanHolder.mShowDeviceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SelectDeviceActivity2) SelectDeviceAdapter.this.mContext).onShowDeviceClicked();
                    }
                });
                scanHolder.mScanBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SelectDeviceActivity2) SelectDeviceAdapter.this.mContext).onScanClicked();
                    }
                });

            }
            // The link is visible only while the device list is empty, which is also the only case
            // where the scan row is the sole row.
            if (mDeviceTypeList.size() > 0) {
                scanHolder.mShowDeviceTv.setVisibility(View.GONE);
            } else {
                scanHolder.mShowDeviceTv.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof GridHolder) {
            GridHolder gridHolder = (GridHolder) holder;
            // Tiles start after the scan and header rows, so adapter position 2 maps to list index
            // 0 and position 5 maps to index 3.
            DeviceTypeBean deviceBean = mDeviceTypeList.get(position - 2);
            gridHolder.tvSelectListName.setText(deviceBean.getDeviceName());
            Glide.with(mContext).load(deviceBean.getImage()).into(gridHolder.ivSelectListCenter);
            gridHolder.llSelectListGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StandardDeviceTypeBean gribBean = deviceBean.genStandardDeviceTypeBean();
                    // The converted bean is stored before the null checks, so GlobalInfo holds the
                    // selection, even a null one, even when no screen is opened.
                    GlobalInfo.setSelectDevic(gribBean);
                    if (gribBean != null && gribBean.getProductConfig() != null) {
                        ProductConfig.ScopeBean scope = gribBean.getProductConfig().getScope();
                        // Product type "DS" always opens the TV connection screen, whatever its
                        // scope flags say; every other type picks its screen from the scope in
                        // getNetworkMode.
                        if ("DS".equals(gribBean.getProductTypeCode())) {
                            //跳转TV连接页面
                            ARouter.getInstance().build("/device/activity/network/TVNetworkActivity").navigation();
                        } else {
                            getNetworkMode(scope, (SelectDeviceActivity2) mContext);
                        }

                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (mDeviceTypeList.size() > 0) {
            // Two extra rows are added for scan and header, so four device types give a count of
            // 6; with none the count is 1 and neither the header nor any tile is built.
            return mDeviceTypeList.size() + 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SCAN;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else {
            return TYPE_GRID;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ScanHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.btn_scan)
        Button mScanBtn;
        @BindView(R2.id.show_device)
        TextView mShowDeviceTv;

        public ScanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class GridHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_select_list_center)
        ImageView ivSelectListCenter;
        @BindView(R2.id.tv_select_list_name)
        TextView tvSelectListName;
        @BindView(R2.id.tv_select_list_msg)
        TextView tvSelectListMsg;
        @BindView(R2.id.ll_select_list_group)
        LinearLayout llSelectListGroup;


        public GridHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setSpanCount(GridLayoutManager gridManager) {
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Scan and header rows take 3 spans and tiles take 1, so on a grid with span count
                // 3 the first two rows fill the width and tiles sit three to a row.
                int makeType = getItemViewType(position);
                if (makeType == TYPE_SCAN) {
                    return 3;
                } else if (makeType == TYPE_HEADER) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });


    }

    public void refresh(List<DeviceTypeBean> deviceTypeList) {
        // The given list is held directly, so the caller's later changes to it show up at the next
        // bind; every row is rebound, which also updates the link visibility in the scan row.
        this.mDeviceTypeList = deviceTypeList;
        notifyDataSetChanged();
    }


    private void getNetworkMode(ProductConfig.ScopeBean scope, Activity selectDeviceActivity) {
        boolean noComponent = true;
        // Any one of the BLE, sound or Wi-Fi AP flags opens the connection-choice screen, and the
        // scan flag is checked only when all three are false. For example, ble, sound and wifiap
        // false with scan true opens the scan-code binding screen, while all four false opens
        // nothing.
        if (scope.isBind_ble() || scope.isBind_sound() || scope.isBind_wifiap()) {
            noComponent = false;
        }
        if (!noComponent) {
            //跳转连接选择
            ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        } else if (scope.isBind_scan()) {
            //跳转扫码
            ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        }

    }
}
