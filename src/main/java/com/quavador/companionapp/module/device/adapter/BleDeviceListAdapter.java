/*
 * Keeps a deduplicated list of BLE scan results for a RecyclerView and marks one row as selected.
 * update merges each scan batch into the list: findDevice spots repeats, and judgeIsForward
 * decides whether a new entry goes to the front. onBindViewHolder highlights the chosen row, or
 * row 0 while nothing has been chosen, and reports that row's device to the listener. Clicking a
 * row stores it as the selection and rebinds every row, while clean empties both the list and the
 * selection.
 */
package com.quavador.companionapp.module.device.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.utils.ConstantDevice;
import com.quavador.companionapp.sdk.netconfig.scan.ScanResult;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BleDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder> {

    private static final String TAG = BleDeviceListAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * Row chosen by a click, compared by reference in onBindViewHolder, so it is always an element
     * held in mList; null means no click yet, and row 0 is highlighted instead.
     */
    private ScanResult mSelectedScanResult = null;
    private OnItemClickListener mListener;
    /**
     * Final and only changed in place, so the selection reference and the positions the view uses
     * stay tied to this one list.
     */
    private final ArrayList<ScanResult> mList = new ArrayList<>();
    private Context mContext;


    public BleDeviceListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void clean() {
        mList.clear();
        mSelectedScanResult = null;
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the stored entry that ScanResult.matches reports as the same device,
     * so update can refresh it in place instead of adding a duplicate; null input or no match
     * gives null.
     */
    private ScanResult findDevice(ScanResult device) {
        if (device == null) {
            return null;
        }

        for (ScanResult deviceCur : mList) {
            if (deviceCur.matches(device)) {
                return deviceCur;
            }
        }

        return null;
    }

    //判断是否优先显示
    private boolean judgeIsForward(ScanResult barcode) {
        // True when the name starts with any prefix in ConstantDevice.SETUP_NET_BLE_NAME_FILTER;
        // the loop keeps going after a hit, but the result is the same as stopping at the first
        // one. The name must be non-null, which update checks before calling.
        boolean isFoward = false;
        for (String filter : ConstantDevice.SETUP_NET_BLE_NAME_FILTER) {
            if (barcode.getName().startsWith(filter)) {
                isFoward = true;
            }
        }
        return isFoward;
    }

    /**
     * Merges one scan batch. A new device is added at index 0 if its name matches a filter prefix,
     * otherwise at the end; a known device has its name, address, RSSI and BluetoothDevice
     * overwritten in place, keeping its position and selection. For example, list [A, B] and batch
     * [C (prefixed), B'] gives [C, A, B] with B refreshed. One notifyDataSetChanged covers the
     * whole batch.
     */
    public void update(List<ScanResult> scanResults) {
        ScanResult barcode;
        Iterator<ScanResult> it = scanResults.iterator();
        while (it.hasNext()) {
            barcode = it.next();
            // A null or unnamed entry ends the batch: entries after it are not read, though
            // everything merged so far is still notified below.
            if (barcode == null || TextUtils.isEmpty(barcode.getName())) {
                break;
            }
            ScanResult found = findDevice(barcode);
            if (found == null) {
                if (judgeIsForward(barcode)) {
                    mList.add(0, barcode);
                } else {
                    mList.add(barcode);
                }

            } else {
                found.setName(barcode.getName());
                found.setAddress(barcode.getAddress());
                found.setRssi(barcode.getRssi());
                found.setBluetoothDevice(barcode.getBluetoothDevice());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Every row uses the same layout; the view type argument is not consulted.
        View view = mInflater.inflate(R.layout.net_adapter_wifi_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ScanResult scanResult = mList.get(position);
        final BluetoothDevice dev = scanResult.getBluetoothDevice();

        /**
         * Highlight the selected device and show the tick.
         */
        if (scanResult == mSelectedScanResult || (mSelectedScanResult == null && position == 0)) {
            // Reached for the clicked row, or for row 0 when no click has happened yet; since
            // prefixed devices are inserted at index 0, that default is the most recently added
            // prioritized device.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHolder.name.measure(width,height);
            // The persisted "skin_child" flag picks which of two highlight colours the name gets.
            boolean light = SharedPrefs.getValueForever(mContext, "skin_child", false);
            if (light) {
                viewHolder.name.setTextColor(Color.parseColor("#EB5F58"));
            } else {
                viewHolder.name.setTextColor(Color.parseColor("#2C5CC8"));
            }
            viewHolder.iv_net_check.setVisibility(View.VISIBLE);
            // The listener hears about the highlighted device on every bind of that row, not only
            // on clicks, so it receives repeated calls as the list refreshes.
            if (mListener != null) {
                mListener.onItemClick(dev);
            }
        } else {
            viewHolder.name.setTextColor(Color.parseColor("#676767"));
            viewHolder.iv_net_check.setVisibility(View.GONE);
        }
        // The label comes from the BluetoothDevice's own name, not the ScanResult name that update
        // filters on.
        viewHolder.name.setText(dev.getName());
        viewHolder.item_ble.setId(position);
        viewHolder.item_ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The captured element, not the position, becomes the selection, so the highlight
                // follows the device when later inserts shift it; the full rebind below removes
                // the tick from the old row.
                mSelectedScanResult = scanResult;
                if (mListener != null) {
                    mListener.onItemClick(dev);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View view;
        public ImageView iv_net_check;
        public RelativeLayout item_ble;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.seond_recyclerView_item);
            view = itemView.findViewById(R.id.seond_recyclerView_view);
            iv_net_check = itemView.findViewById(R.id.iv_net_check);
            item_ble = itemView.findViewById(R.id.item_ble);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the BluetoothDevice of the clicked or default-highlighted row.
     */
    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice ble);
    }
}
