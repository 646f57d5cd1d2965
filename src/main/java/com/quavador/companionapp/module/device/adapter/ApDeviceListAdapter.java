/*
 * Lists Wi-Fi ScanResult entries by SSID and highlights one selected row with a colored name and a
 * visible check icon. update copies scan results into the adapter's own list and rebinds. Tapping
 * a row records its position as selected, sends that row's SSID to the OnItemClickListener and
 * rebinds every row so the highlight moves. Rows are built with BleDeviceListAdapter.ViewHolder.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class ApDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder> {

    private static final String TAG = "ApDeviceListAdapter";
    private Context mContext;
    /**
     * -1 means nothing is selected, so no row matches until the first tap.
     */
    private int mSelectedPos = -1;
    /**
     * Owned list: update copies elements in, so later changes to the caller's list do not affect
     * it.
     */
    private final ArrayList<ScanResult> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public ApDeviceListAdapter(Context c) {

        this.mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all entries; a null list makes addAll throw NullPointerException. The selected
     * position is kept, so after a rescan it highlights whatever entry now sits at that index.
     */
    public void update(List<ScanResult> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public BleDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.net_adapter_wifi_item, parent, false);
        return new BleDeviceListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BleDeviceListAdapter.ViewHolder holder, final int position) {
        final ScanResult scanResult = mList.get(position);
        if (position == mSelectedPos) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.name.measure(w, h);
            holder.name.getPaint().measureText(scanResult.SSID);
            // The selected colour depends on the stored "skin_child" preference, read with false
            // as the default on every bind of the selected row.
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
                holder.name.setTextColor(Color.parseColor("#EB5F58"));
            } else {
                holder.name.setTextColor(Color.parseColor("#2C5CC8"));
            }
            holder.iv_net_check.setVisibility(View.VISIBLE);
        } else {

            // Unselected rows are reset explicitly because a recycled holder may still carry the
            // highlight from an earlier bind.
            holder.name.setTextColor(Color.parseColor("#676767"));
            holder.iv_net_check.setVisibility(View.GONE);
        }
        holder.name.setText(scanResult.SSID);

        holder.item_ble.setId(position);

        // A new listener per bind captures this row's position and SSID; the full rebind after the
        // tap clears the old highlight and draws the new one.
        holder.item_ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPos = position;
                mListener.onItemClick(scanResult.SSID);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row's views by id once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView iv_net_check;
        public RelativeLayout item_ble;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.seond_recyclerView_item);
            view = itemView.findViewById(R.id.seond_recyclerView_view);
            iv_net_check = itemView.findViewById(R.id.iv_net_check);
            item_ble = itemView.findViewById(R.id.item_ble);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    /**
     * The tap handler calls the listener without a null check, so this must be called before any
     * row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


}
