/*
 * Shows a list of UdpBean devices in a RecyclerView, each row with the device name. Only the row
 * at currIndex also shows a connection state, read live from the WsManager singleton during each
 * bind. setArrayList swaps the data and setCurrIndex marks a row; both redraw every row, so a
 * change in WsManager status appears only after one of them or another rebind. A tap on any row
 * passes that row's position, stored as the view ID, to the ItemAdapterListener.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.entity.tvui.UdpBean;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.socket.WsStatus;

import java.util.ArrayList;
import java.util.List;

public class TVDeviceListAdapter extends RecyclerView.Adapter<TVDeviceListAdapter.ListViewHolder> {

    private static final String TAG = "TVDeviceListAdapter";

    private List<UdpBean> mArrayList = new ArrayList<>();
    private Context mContext;
    private ItemAdapterListener itemAdapterListener;
    private View.OnClickListener onClickListener;
    /**
     * -1 matches no position, so no row shows a connection state until setCurrIndex is called.
     */
    private int currIndex = -1;

    public TVDeviceListAdapter(Context context, ItemAdapterListener listener) {
        this.mContext = context;
        this.itemAdapterListener = listener;
        // One listener is shared by all rows. It reads the position back from the ID that
        // onBindViewHolder put on the tapped view, and does nothing if the adapter was built with
        // a null listener.
        this.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TVDeviceListAdapter.this.itemAdapterListener != null) {
                    TVDeviceListAdapter.this.itemAdapterListener.onItemAdapter(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tv_device_list_layout, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder listViewHolder, int i) {
        UdpBean deviceBean = mArrayList.get(i);

        Log.v(TAG, "currIndex: " + currIndex + " , deviceBean = " + deviceBean.toString());
        // A null status, or a status other than the three handled here, leaves tvConnect and
        // ivConnect as the recycled view last had them.
        if (currIndex == i) {
            if (WsManager.getInstance().getStatus() != null) {
                Log.d(TAG, "onBindViewHolder getStatus : " + WsManager.getInstance().getStatus());
                if (WsManager.getInstance().getStatus().equals(WsStatus.CONNECT_FAIL)) {
                    listViewHolder.tvConnect.setText(R.string.tv_network_connect_failure);
                    listViewHolder.tvConnect.setTextColor(Color.parseColor("#FF5959"));
                    listViewHolder.tvConnect.setVisibility(View.VISIBLE);
                    listViewHolder.ivConnect.setVisibility(View.VISIBLE);
                    listViewHolder.ivConnect.setImageResource(R.drawable.btn_retry);
                    Log.d(TAG, "onBindViewHolder CONNECT_FAIL : ");
                } else if (WsManager.getInstance().getStatus().equals(WsStatus.CONNECTING)) {
                    listViewHolder.tvConnect.setText(R.string.tv_network_connect);
                    listViewHolder.tvConnect.setTextColor(Color.parseColor("#040B29"));
                    listViewHolder.tvConnect.setVisibility(View.VISIBLE);
                    listViewHolder.ivConnect.setVisibility(View.INVISIBLE);
                    listViewHolder.ivConnect.setImageResource(R.drawable.ico_loading);
                    Log.d(TAG, "onBindViewHolder CONNECTING : ");
                } else if (WsManager.getInstance().getStatus().equals(WsStatus.CONNECT_SUCCESS)) {
                    Log.d(TAG, "onBindViewHolder CONNECT_SUCCESS : ");
                    listViewHolder.tvConnect.setVisibility(View.INVISIBLE);
                    listViewHolder.ivConnect.setVisibility(View.VISIBLE);
                    listViewHolder.ivConnect.setImageResource(R.drawable.ico_checked);
                }
            }
        } else {
            Log.i(TAG, "onBindViewHolder: " + currIndex);
            // Hiding both views clears state left over when this recycled holder last showed the
            // selected row.
            listViewHolder.tvConnect.setVisibility(View.INVISIBLE);
            listViewHolder.ivConnect.setVisibility(View.INVISIBLE);
        }


        listViewHolder.tvvDeviceName.setText(deviceBean.getDevice());
        // The item view's ID is replaced by the adapter position so the shared click listener can
        // report it; for example, tapping the third row sends 2.
        listViewHolder.itemView.setId(i);
        listViewHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    public void setArrayList(List<UdpBean> data) {
        // The caller's list is stored by reference, so later changes to it reach the screen only
        // after a notify.
        this.mArrayList = data;
        Log.e(TAG, "setArrayList mArrayList = " + mArrayList.toString());
        notifyDataSetChanged();
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        // Rebinds every row, because both the previously selected row and the newly selected row
        // have to be redrawn.
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the binding class can assign them directly when
     * ButterKnife.bind runs in the constructor.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvv_device_name)
        TextView tvvDeviceName;
        @BindView(R.id.tv_connect)
        TextView tvConnect;
        @BindView(R.id.iv_connect)
        ImageView ivConnect;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemAdapterListener {
        /**
         * Receives the tapped row's adapter position.
         */
        void onItemAdapter(int i);
    }
}
