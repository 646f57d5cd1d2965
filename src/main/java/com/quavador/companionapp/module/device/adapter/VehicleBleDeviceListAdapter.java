/*
 * Shows Bluetooth scan results for vehicles as a RecyclerView list and turns taps on rows into
 * connect or disconnect requests. update merges each scan batch into mList, and clean empties it.
 * onBindViewHolder styles each row from three sources: the tapped device in mSelectDevice, the
 * mIsConnecting flag, and the live state of VehicleBtManager, MqttManager and the network.
 * setOnItemClickListener must be called before any row is tapped, because the click handler calls
 * mListener without a null check. setIsConnecting does not refresh the list, so the caller must
 * refresh it afterwards to show the change.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.utils.RotateAnimationUtils;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.netconfig.scan.ScanResult;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class VehicleBleDeviceListAdapter extends RecyclerView.Adapter<VehicleBleDeviceListAdapter.ViewHolder> {

    private static final String TAG = "VehicleBleDeviceListAdapter";
    /**
     * Rows in display order. update changes existing entries in place, so a known device keeps its
     * position even when its signal changes.
     */
    private final ArrayList<ScanResult> mList = new ArrayList<>();
    private RotateAnimationUtils mRotateAnimationUtils;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Name and address of the last tapped row, used to highlight it. It stays null until clean or
     * a tap, and clean resets it to a blank name and address.
     */
    private ScanResult mSelectDevice;
    /**
     * While true, the selected row shows a spinning icon and taps ask for no new connection.
     */
    private boolean mIsConnecting = false;

    public VehicleBleDeviceListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Also drops the selection, so no row stays highlighted after the list is refilled.
     */
    public void clean() {
        mList.clear();
        this.mSelectDevice = new ScanResult("", "");
        notifyDataSetChanged();
    }


    /**
     * Linear search that needs both name and address to match. It returns the stored instance so
     * that update can change it in place, or null when nothing matches or device is null.
     */
    private ScanResult findDevice(ScanResult device) {
        for (ScanResult scanDevice : mList) {
            if (device != null && scanDevice != null) {
                if (scanDevice.getName().equals(device.getName())
                        && scanDevice.getAddress().equals(device.getAddress())) {
                    return scanDevice;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否是超前目标设备：信号强于列表中任一设备则返回true，否则返回false
     */
    private boolean judgeIsForward(ScanResult device) {
        // Returns true if the new signal beats at least one stored entry; the list is not sorted.
        // Example: stored RSSIs -70 and -60 with a new -65 gives true because -65 > -70, so the
        // device goes to index 0. An empty list gives false, so the first device is appended.
        boolean resule = false;
        for (ScanResult scanDevice : mList) {
            if (device != null && scanDevice != null) {
                if (device.getRssi() > scanDevice.getRssi()) {
                    resule = true;
                    break;
                }
            }
        }
        return resule;
    }

    public void update(List<ScanResult> inList) {
        for (ScanResult result : inList) {
            // Null or unnamed entries are skipped; later entries in the batch are still processed.
            if (result == null || TextUtils.isEmpty(result.getName())) {
                continue;
            }
            // A device seen before is refreshed rather than added, which keeps one row per name
            // and address pair.
            ScanResult find = findDevice(result);
            if (find == null) {
                if (judgeIsForward(result)) {
                    mList.add(0, result);//超前目标设备
                } else {
                    mList.add(result);
                }
            } else {
                // Name and address already match, so the real refresh is the RSSI and the
                // BluetoothDevice handle.
                find.setName(result.getName());
                find.setAddress(result.getAddress());
                find.setRssi(result.getRssi());
                find.setBluetoothDevice(result.getBluetoothDevice());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ScanResult scanResult = mList.get(position);
        // The selected row is coloured by the "skin_child" preference, and its state area depends
        // on mIsConnecting.
        if (scanResult.matches(mSelectDevice)) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.name.measure(unspecified, unspecified);
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
                holder.name.setTextColor(Color.parseColor("#EB5F58"));
            } else {
                holder.name.setTextColor(Color.parseColor("#3480A5"));
            }
            if (mIsConnecting) {
                holder.iv_loading.setVisibility(View.VISIBLE);
                holder.tv_state.setVisibility(View.GONE);
                // Only one animation helper is kept. Each rebind of the selected row stops the
                // previous spinner before starting a new one on this holder's icon.
                if (mRotateAnimationUtils != null) {
                    mRotateAnimationUtils.stopRotateAnimation();
                }
                mRotateAnimationUtils = new RotateAnimationUtils(holder.iv_loading);
                mRotateAnimationUtils.startRotateAnimation();
            } else {
                holder.iv_loading.setVisibility(View.GONE);
                holder.tv_state.setVisibility(View.VISIBLE);
                if (mRotateAnimationUtils != null) {
                    mRotateAnimationUtils.stopRotateAnimation();
                    mRotateAnimationUtils = null;
                }
            }
        } else {
            holder.name.setTextColor(Color.parseColor("#676767"));
            holder.iv_loading.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.VISIBLE);
        }
        // A row counts as connected only when it matches the manager's current name and address
        // and the manager also reports a live connection.
        boolean thisDeviceIsConnect = false;
        ScanResult connectDevice = new ScanResult(VehicleBtManager.getInstance().getCurrentVehicleBtName(), VehicleBtManager.getInstance().getCurrentVehicleBtAddress());
        if (scanResult.matches(connectDevice) && VehicleBtManager.getInstance().getIsVehicleBtConnected()) {
            thisDeviceIsConnect = true;
        }
        // false means no toast, since binding runs for every row on every refresh.
        boolean isCommunicationConnected = isCommunicationConnect(false);
        if (isCommunicationConnected) {
            if (thisDeviceIsConnect) {
                holder.tv_state.setText(R.string.device_ble_connect);
            } else {
                holder.tv_state.setText(R.string.device_ble_ununited);
            }
            // The arrow needs tv_state to be visible, so it stays hidden on the selected row while
            // the spinner replaces the state text.
            if (thisDeviceIsConnect && holder.tv_state.getVisibility() == View.VISIBLE) {
                holder.iv_right_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.iv_right_arrow.setVisibility(View.GONE);
            }
        }else{
            // Without network or an MQTT device connection, every row shows the unknown state,
            // whatever the Bluetooth status.
            holder.tv_state.setText(R.string.device_ble_unknown);
            holder.iv_right_arrow.setVisibility(View.GONE);
        }

        holder.name.setText(scanResult.getName());
        holder.layout_vehicle_bt.setId(position);
        // Captured at bind time, so a tap acts on the connection state from the last refresh.
        final boolean finalThisDeviceIsConnect = thisDeviceIsConnect;
        holder.layout_vehicle_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the connectivity check, so the row is highlighted
                // even when the check fails and a toast appears.
                mSelectDevice = new ScanResult(scanResult.getName(), scanResult.getAddress());
                boolean isNetConnect = isCommunicationConnect(true);//判断通信模块是否连接
                if (isNetConnect) {
                    if (finalThisDeviceIsConnect) {
                        mListener.disConnectVehicleBt(scanResult);
                    } else {
                        // While a connection is in progress, taps on unconnected rows start
                        // nothing new, though onItemClick below still fires.
                        if (!mIsConnecting) {
                            mListener.connectVehicleBt(scanResult);
                        }
                    }
                }
                // Called on every tap. The refresh then redraws the highlight on the newly
                // selected row.
                mListener.onItemClick(scanResult);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only stores the flag; rows change at the next refresh.
     */
    public void setIsConnecting(boolean connect) {
        mIsConnecting = connect;
        Log.d(TAG, "setIsConnecting mIsConnecting = " + mIsConnecting);
    }

    public boolean getIsConnecting() {
        Log.d(TAG, "getIsConnecting mIsConnecting = " + mIsConnecting);
        return mIsConnecting;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_vehicle_bt_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Checks the network first, then the MQTT device connection. The first failure picks the toast
     * text when isToast is true, and true is returned only when both checks pass.
     */
    private boolean isCommunicationConnect(boolean isToast) {
        boolean netIsConnect = false;
        if (!AppUtils.isNetworkAvailable(mContext)) {// 判断网络是否可用
            if (isToast) {
                CusomToast.show(mContext, mContext.getString(R.string.str_net_err));
            }
        } else if (!MqttManager.getInstance().isDeviceConnected()) {// 设备连接判断
            if (isToast) {
                CusomToast.show(mContext, mContext.getString(R.string.home_tv_unconnected));
            }
        } else {
            netIsConnect = true;
        }
        Log.d(TAG, "isCommunicationConnect: " + netIsConnect);
        return netIsConnect;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tv_state;
        public ImageView iv_right_arrow;
        public ImageView iv_loading;
        public ConstraintLayout layout_vehicle_bt;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
            iv_loading = itemView.findViewById(R.id.iv_loading_icon);
            layout_vehicle_bt = itemView.findViewById(R.id.layout_vehicle_bt);
        }
    }

    /**
     * connectVehicleBt and disConnectVehicleBt are called only when communication is up;
     * onItemClick is called for every tap.
     */
    public interface OnItemClickListener {
        void onItemClick(ScanResult device);

        void connectVehicleBt(ScanResult device);

        void disConnectVehicleBt(ScanResult device);
    }
}
