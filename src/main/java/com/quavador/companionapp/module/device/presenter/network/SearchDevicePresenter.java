/*
 * Runs a nearby-device search screen in one of two modes, picked by the view's isBle(): a
 * Bluetooth LE scan that fills a BLE device list, or a Wi-Fi scan that fills an access-point list.
 * initRecyclerView must be called first. It builds the adapter for the mode and registers the
 * matching broadcast receiver, and in BLE mode it also obtains the scanner and Bluetooth adapter
 * that startScanDevices relies on. Selections become shared state: a tapped BLE device is stored
 * in GlobalInfo, and a tapped SSID in mTargetApSsid. getDestruction unregisters the receiver for
 * the same mode.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.quavador.companionapp.module.device.adapter.ApDeviceListAdapter;
import com.quavador.companionapp.module.device.adapter.BleDeviceListAdapter;
import com.quavador.companionapp.module.device.contact.network.SearchDeviceContact;
import com.quavador.companionapp.module.device.utils.ConstantDevice;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.companionapp.sdk.netconfig.link.softAp.WifiAdminManager;
import com.quavador.companionapp.sdk.netconfig.scan.DeviceScanner;
import com.quavador.companionapp.sdk.netconfig.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索附近可连接设备
 */

public class SearchDevicePresenter extends BasePresenterImpl<SearchDeviceContact.SearchDeviceView> implements SearchDeviceContact.SearchDevicePresenter {
    private BluetoothAdapter bluetoothAdapter;
    private BleDeviceListAdapter mBleAdapter;
    private ApDeviceListAdapter mApAdapter;
    private static final String TAG = SearchDevicePresenter.class.getSimpleName();
    private DeviceScanner mDeviceScanner;
    private Activity context;
    private SoftApLinkManager apLinkManager;
    private String mTargetApSsid;
    /**
     * initRecyclerView hands this list to the BLE adapter, so the list shows its contents before
     * the first scan result arrives.
     */
    private List<com.quavador.companionapp.sdk.netconfig.scan.ScanResult> mScanList = new ArrayList<>();

    public SearchDevicePresenter(SearchDeviceContact.SearchDeviceView view, Activity context) {
        super(view);
        this.context = context;
        apLinkManager = SoftApLinkManager.getInstance(AppSdk.get().getContext());
    }

    /**
     * Reacts to Bluetooth radio changes. Reaching STATE_ON, for example after enable() in
     * initRecyclerView or startScanDevices, makes the view request permission again. STATE_OFF
     * clears the chosen device in GlobalInfo so a selection from a radio that went off is not
     * kept.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing, ERROR is returned, which matches none of the branches
                // below, so nothing happens.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Log.i(TAG, "--onReceive: STATE" + btState);
                if (btState == BluetoothAdapter.STATE_TURNING_ON) {
                    Log.i(TAG, " --onReceive: btState = " + btState);
                } else if (btState == BluetoothAdapter.STATE_ON) {
                    Log.i(TAG, "--onReceive: STATE_ON, requestPermission");
                    if(view != null){
                        view.requestPermission();
                    }
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    GlobalInfo.setNetworkConfigInfo(null);
                }
            }
        }
    };

    @Override
    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    @Override
    public void registeredeceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // ACL-connected broadcasts also reach onReceive, but they fall through its action check.
        this.context.registerReceiver(mReceiver, filter);
    }

    private void registerApWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        // The literal string is the system Wi-Fi scan-results broadcast action, so mApReceiver
        // hears every completed system scan.
        filter.addAction(WIFI_SCAN_RESULTS);
        this.context.registerReceiver(mApReceiver, filter);
    }

    @Override
    public void startScanDevices(WaterRippleView view) {
        // bluetoothAdapter, mBleAdapter and mDeviceScanner are set only by initRecyclerView in BLE
        // mode, so this must not run before it or in Wi-Fi mode. When the radio is off, no scan
        // starts here; enable() leads to STATE_ON in mReceiver, which requests permission instead
        // of scanning.
        if (bluetoothAdapter.isEnabled()) {
            // Old results are cleared before each scan so devices from an earlier search do not
            // stay in the list.
            mBleAdapter.clean();
            view.start();
            //开始搜索设备
            mDeviceScanner.startScan(mScanCallback);
        } else {
            bluetoothAdapter.enable();
        }
    }

    @Override
    public void stopScan(WaterRippleView view) {
        // The null checks let this run before initRecyclerView or in Wi-Fi mode, where
        // mDeviceScanner is never set.
        if (view != null) {
            view.stop();
        }
        if (mDeviceScanner != null) {
            mDeviceScanner.stopScan();
        }

    }

    @Override
    public void initRecyclerView(RecyclerView view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        // The mode is fixed here. isBle() must give the same answer in getDestruction, or it will
        // try to unregister the receiver that was never registered.
        if (this.view.isBle()) {
            mBleAdapter = new BleDeviceListAdapter(context);
            mBleAdapter.setOnItemClickListener(new BleDeviceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BluetoothDevice device) {
                    Log.i(TAG, "onItemClick: " + device.getName());
                    GlobalInfo.setNetworkConfigInfo(device);
                }
            });
            view.setAdapter(mBleAdapter);
            mBleAdapter.update(mScanList);
            mDeviceScanner = DeviceScanner.getInstance();
            // With the switch off, the scanner gets the name filter from ConstantDevice; with it
            // on, the name list is set to null.
            if (!VehicleBtManager.getInstance().getSetupNetBtFilterSwitch()) {
                mDeviceScanner.setBleNameList(ConstantDevice.SETUP_NET_BLE_NAME_FILTER);
            } else {
                mDeviceScanner.setBleNameList(null);
            }

            registeredeceiver();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Log.i(TAG, "bluetoothAdapter.isEnabled() = " + bluetoothAdapter.isEnabled());
            // Any device chosen in an earlier search is cleared before a new one starts.
            GlobalInfo.setNetworkConfigInfo(null);
            // In both paths permission is requested only once the radio is on: right away here, or
            // later from mReceiver's STATE_ON branch after enable().
            if (bluetoothAdapter.isEnabled()) {
                this.view.requestPermission();
            } else {
                // 开启蓝牙
                bluetoothAdapter.enable();
            }

        }else {
            mApAdapter = new ApDeviceListAdapter(context);
            mApAdapter.setOnItemClickListener(new ApDeviceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String ssid) {
                    mTargetApSsid = ssid;
                }
            });
            view.setAdapter(mApAdapter);
            registerApWifiReceiver();
            // Wi-Fi mode needs no radio switch, so permission is requested right away.
            this.view.requestPermission();
        }
    }

    @Override
    public void getDestruction() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. This must therefore follow one initRecyclerView call in the same mode and
        // run only once.
        if(view.isBle()){
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
            }

            if (mDeviceScanner != null) {
                mDeviceScanner.stopScan();
            }
        }else {
            if(mApReceiver != null){
                context.unregisterReceiver(mApReceiver);
            }
        }

    }


    /**
     * 扫描到设备要执行的回调
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResults(final List<com.quavador.companionapp.sdk.netconfig.scan.ScanResult> results) {
            Log.i(TAG, "results = " + results);
            // Results are posted to the UI thread before the adapter is updated, since the update
            // changes what the RecyclerView shows.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBleAdapter.update(results);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failure only stops the scanner; the ripple view keeps running and the error code
            // is not passed to the view.
            mDeviceScanner.stopScan();
        }
    };


    private static final String WIFI_SCAN_RESULTS = "android.net.wifi.SCAN_RESULTS";

    private BroadcastReceiver mApReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WIFI_SCAN_RESULTS.equals(action)) {
                // The flag is only logged; the list is refreshed whether or not the results were
                // updated.
                boolean isScanned = intent.getBooleanExtra("resultsUpdated", true);
                Log.i(TAG, "isScanned : " + isScanned);
                // The results come from WifiAdminManager, not from the intent.
                List<ScanResult> scanResultList = WifiAdminManager.getInstance(AppSdk.get().getContext()).getWifiList();
                for (ScanResult result : scanResultList) {
                    Log.i(TAG, "ssid : " + result.SSID);
                }
                // The guard covers a broadcast that arrives before initRecyclerView has created
                // the AP adapter.
                if (mApAdapter != null) {
                    mApAdapter.update(scanResultList);
                }
            }
        }
    };

    @Override
    public void scanWifi(WaterRippleView view) {
        view.start();
        apLinkManager.startScan();
        // The list is read at once, after startScan, so it shows whatever apLinkManager holds at
        // that moment. Any later SCAN_RESULTS broadcast refreshes the list through mApReceiver.
        List<ScanResult> scanResultList = apLinkManager.getScanResultList();
        if (mApAdapter != null) {
            mApAdapter.update(scanResultList);
        }
    }

    @Override
    public String getTargetApSsid() {
        // Stays null until the user taps an SSID in the AP list.
        return mTargetApSsid;
    }

}
