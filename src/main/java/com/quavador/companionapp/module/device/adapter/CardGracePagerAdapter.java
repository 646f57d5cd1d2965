/*
 * Builds the cards of a device pager, giving the last position its own layout and filling every
 * other card with the device's name, image and connection states. Those states are read on each
 * bind from the device's flags and from the shared singletons WsManager, GlobalInfo and
 * VehicleBtManager, so a card changes only when it is bound again, for example after setArrayList
 * calls notifyDataSetChanged. Each card's view id is set to its position, and a single click
 * listener passes that id to the OnCardPagerClickListener.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.bumptech.glide.Glide;
import com.lancewu.graceviewpager.GracePagerAdapter;

import java.util.List;

public class CardGracePagerAdapter extends GracePagerAdapter<DeviceBasicInfo> {

    private static final String TAG = "CardGracePagerAdapter";

    /**
     * The same list object that the constructor hands to the base adapter; setArrayList keeps this
     * reference and only changes its contents.
     */
    private List<DeviceBasicInfo> mDeviceList;
    /**
     * One listener shared by all cards; it tells them apart by view id alone.
     */
    private View.OnClickListener onItemClickListener;
    private OnCardPagerClickListener onCardPagerClickListener;
    private Context mContext;

    public CardGracePagerAdapter(Context context,@NonNull List<DeviceBasicInfo> data, OnCardPagerClickListener onCardPagerClickListener) {
        super(data);
        this.mDeviceList = data;
        this.onCardPagerClickListener = onCardPagerClickListener;
        mContext = context;
        onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This refers to the constructor parameter, which shadows the field, though both
                // hold the same listener.
                if (onCardPagerClickListener != null) {

                    // The id here is the position set in bindItemView, so a tap on the third card
                    // reports 2.
                    onCardPagerClickListener.onCardPagerItemClick(view.getId());
                }
            }
        };
    }

    @Override
    @NonNull
    protected View instantiateItemView(@NonNull ViewGroup container, DeviceBasicInfo data, int position) {
        //添加设备item
        if (position == mDeviceList.size() - 1) {
            // With three entries, position 2 gets the alternate layout and positions 0 and 1 get
            // the normal card layout.
            return LayoutInflater.from(container.getContext()).inflate(R.layout.layout_card_pager_none_adapter, container, false);
        }
        return LayoutInflater.from(container.getContext()).inflate(R.layout.layout_card_pager_adapter, container, false);

    }

    @Override
    protected void bindItemView(@NonNull View view, DeviceBasicInfo data, int position, boolean isSelected) {
        TextView mTitle = (TextView) view.findViewById(R.id.tv_card_title);
        ImageView ivCardWifiIcon = (ImageView) view.findViewById(R.id.iv_card_wifi_icon);
        TextView tvWifiState = (TextView) view.findViewById(R.id.tv_wifi_state);
        ImageView ivCardBleIcon = (ImageView) view.findViewById(R.id.iv_card_ble_icon);
        TextView tvBleState = (TextView) view.findViewById(R.id.tv_ble_state);
        ImageView ivCardVehicleBleIcon = (ImageView) view.findViewById(R.id.iv_card_vehicle_ble_icon);
        TextView tvVehicleBleState = (TextView) view.findViewById(R.id.tv_vehicle_ble_state);
        ImageView mIvCardIcon = (ImageView) view.findViewById(R.id.iv_card_icon);


        // 显示车载蓝牙
        ivCardVehicleBleIcon.setVisibility(View.VISIBLE);
        // The vehicle row is made visible on every bind, before the branch that decides its icon
        // and text.
        tvVehicleBleState.setVisibility(View.VISIBLE);
        if (mDeviceList != null && mDeviceList.size() > 0) {
            // Reads the entry at position from the adapter's own list instead of using the data
            // parameter.
            DeviceBasicInfo deviceBasicInfo = mDeviceList.get(position);

            mTitle.setText(deviceBasicInfo.getDeviceBean().getDeviceAlias());

            // For devices whose type code is "DS", the Bluetooth row is hidden and the Wi-Fi row
            // shows the WebSocket connection state instead.
            if (deviceBasicInfo != null && deviceBasicInfo.getDeviceBean() != null
                    && deviceBasicInfo.getDeviceBean().getStandardDeviceTypeBean() != null
                    && "DS".equals(deviceBasicInfo.getDeviceBean().getStandardDeviceTypeBean().getProductTypeCode())) {
                //隐藏蓝牙
                ivCardBleIcon.setVisibility(View.GONE);
                tvBleState.setVisibility(View.GONE);

                Log.d(TAG, "bindItemView: " + deviceBasicInfo.getDeviceBean().getDeviceName());

                //WebSocket连接客户端
                if (WsManager.getInstance().clientIsOpen() && deviceBasicInfo.getDeviceBean().getDeviceName().equals(GlobalInfo.getCurrWebSocketDeviceId())) {
                    ivCardWifiIcon.setImageResource(R.drawable.ico_connected);
                    tvWifiState.setText(R.string.device_ble_connect);
                } else {
                    ivCardWifiIcon.setImageResource(R.drawable.ico_unconnected);
                    tvWifiState.setText(R.string.device_ble_ununited);
                }
            } else {
                if (deviceBasicInfo.isWifiState()) {//wifi状态
                    ivCardWifiIcon.setImageResource(R.drawable.ico_wifi_on);
                    tvWifiState.setText(R.string.device_wifi_online);
                } else {
                    ivCardWifiIcon.setImageResource(R.drawable.ico_wifi_off);
                    tvWifiState.setText(R.string.device_wifi_offline);
                }

                // 判断设备蓝牙是否开启
                if (deviceBasicInfo.isWifiState()) {
                    ivCardBleIcon.setImageResource(R.drawable.ico_bluetooth_off);
                    tvBleState.setText(R.string.device_ble_ununited);
                    if (deviceBasicInfo.isBluetooth()) {
                        // The connected state comes from the global flag, not from the entry, so
                        // with Bluetooth on, every Wi-Fi-online card shows the same result.
                        if (GlobalInfo.getCurrentDeviceBtAState()) {
                            // 已连接
                            ivCardBleIcon.setImageResource(R.drawable.ico_bluetooth_on);
                            tvBleState.setText(R.string.device_ble_connect);
                            Log.d(TAG, "onBlueToothAState: connect");
                        } else {
                            // 未连接
                            ivCardBleIcon.setImageResource(R.drawable.ico_bluetooth_off);
                            tvBleState.setText(R.string.device_ble_ununited);
                            Log.d(TAG, "onBlueToothAState: disconnect");
                        }
                    }
                } else {
                    ivCardBleIcon.setImageResource(R.drawable.ico_bluetooth_off);
                    tvBleState.setText(R.string.device_ble_unknown);
                }

                // 车载蓝牙
                if (deviceBasicInfo.isWifiState()) {
                    String currentVehicleBtName = VehicleBtManager.getInstance().getCurrentVehicleBtName();
                    if (!TextUtils.isEmpty(currentVehicleBtName) && VehicleBtManager.getInstance().getIsVehicleBtConnected()) {
                        // 已连接
                        ivCardVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_on);
                        tvVehicleBleState.setText(R.string.device_ble_connect);
                    } else {
                        // 未连接
                        ivCardVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_off);
                        tvVehicleBleState.setText(R.string.device_ble_ununited);
                    }
                } else {
                    ivCardVehicleBleIcon.setImageResource(R.drawable.ico_vehicle_bluetooth_off);
                    tvVehicleBleState.setText(R.string.device_ble_unknown);
                }
            }
            //设置图片
            if (deviceBasicInfo.getDeviceBean().getStandardDeviceTypeBean() != null
                    && !TextUtils.isEmpty(deviceBasicInfo.getDeviceBean().getStandardDeviceTypeBean().getImage())) {
                Glide.with(mContext).load(deviceBasicInfo.getDeviceBean().getStandardDeviceTypeBean().getImage()).into(mIvCardIcon);
            }
        }
        // Overwrites the inflated view's id with the card position so the shared click listener
        // can report which card was tapped.
        view.setId(position);
        view.setOnClickListener(onItemClickListener);
    }

    public void setArrayList(List<DeviceBasicInfo> deviceList) {
        // The base adapter counts and binds from the list given to the constructor, so another
        // list's entries are copied into that one; the constructor's list itself is only refreshed.
        if (deviceList != mDeviceList) {
            mDeviceList.clear();
            mDeviceList.addAll(deviceList);
        }
        notifyDataSetChanged();
    }

    /**
     * The callback receives the tapped card's position within the device list.
     */
    public interface OnCardPagerClickListener {

        void onCardPagerItemClick(int pos);

    }

}
