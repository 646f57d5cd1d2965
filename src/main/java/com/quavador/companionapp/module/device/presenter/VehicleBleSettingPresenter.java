/*
 * Runs the vehicle Bluetooth settings screen: it scans for in-car devices, shows them in a
 * RecyclerView, and passes connect and disconnect requests to the VehicleBtManager singleton.
 * initRecyclerView must be called first, because it creates the list adapter, the scanner, the
 * Bluetooth adapter reference and the receiver registration that the other methods rely on.
 * getDestruction undoes that setup. A Handler posts delayed timeout messages for scanning and
 * connecting. A connect attempt ends in refreshVehicleBtStateView, reached either from the
 * manager's state callback or from the connect timeout.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.SimpleListItemDecoration;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.VehicleBleDeviceListAdapter;
import com.quavador.companionapp.module.device.contact.VehicleBleSettingsContact;
import com.quavador.companionapp.module.device.utils.ConstantDevice;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.netconfig.scan.ScanCallback;
import com.quavador.companionapp.sdk.netconfig.scan.ScanResult;
import com.quavador.companionapp.sdk.netconfig.scan.VehicleBtScanner;

import java.util.ArrayList;
import java.util.List;

public class VehicleBleSettingPresenter extends BasePresenterImpl<VehicleBleSettingsContact.VehicleBleSettingsView> implements VehicleBleSettingsContact.VehicleBleSettingsPresenter {
    private static final String TAG = VehicleBleSettingPresenter.class.getSimpleName();
    private Activity mContext;

    /**
     * Both values are in milliseconds for sendEmptyMessageDelayed: 60 * 1000 gives 60000 ms for a
     * scan, and the next constant gives 45000 ms for a connect attempt.
     */
    private static final int SEARCH_VEHICLE_BT_TIMEOUT = 60 * 1000;  //扫描车机蓝牙的超时时间
    private static final int CONNECT_VEHICLE_BT_TIMEOUT = 45 * 1000; //连接车机蓝牙的超时时间
    /**
     * The two message codes are distinct, so removeMessages can cancel one pending timeout without
     * touching the other.
     */
    private static final int MSG_SEARCH_VEHICLE_BT_TIMEOUT = 1;
    private static final int MSG_CONNECT_VEHICLE_BT_TIMEOUT = 2;

    /**
     * Stays null until initRecyclerView runs, and stays null on hardware without Bluetooth.
     */
    private BluetoothAdapter bluetoothAdapter;

    private VehicleBleDeviceListAdapter mBleAdapter;
    private VehicleBtScanner mDeviceScanner;
    private List<ScanResult> mScanList = new ArrayList<ScanResult>();
    private ScanResult mCurrentScanResult;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * timeout messages are handled on that thread.
     */
    private Handler mHandler = new VehicleBtSettingHandler();
    private LibCommonDialog mDisconnectVehicleBtDialog; //断开蓝牙时的提示框

    public VehicleBleSettingPresenter(VehicleBleSettingsContact.VehicleBleSettingsView view, Activity context) {
        super(view);
        mContext = context;
    }

    /**
     * Handles only adapter state changes. STATE_ON asks the view for permission, which continues
     * the flow after an enable() call made elsewhere in this class. STATE_OFF forgets the selected
     * device. A missing extra reads as Integer.MIN_VALUE, which matches no branch.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                Log.i(TAG, "--onReceive: STATE" + btState);

                if (btState == BluetoothAdapter.STATE_TURNING_ON) {
                    Log.i(TAG, " --onReceive: btState = " + btState);
                } else if (btState == BluetoothAdapter.STATE_ON) {
                    Log.i(TAG, "--onReceive: STATE_ON, requestPermission");
                    if (view != null) {
                        view.requestPermission();
                    }
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    mCurrentScanResult = null;
                }
            }
        }
    };

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Called from initRecyclerView. Both actions are registered, but onReceive acts only on
     * ACTION_STATE_CHANGED, so ACL broadcasts fall through unhandled.
     */
    public void registeredeceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentfilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mReceiver, intentfilter);

    }


    /**
     * When useCache is false and the manager already holds a valid device, only that device is
     * shown and no scan starts. Otherwise, if Bluetooth is on, the list is cleared and scanning
     * begins. If Bluetooth is off, it is only enabled; scanning is not retried here, and the
     * STATE_ON broadcast requests permission instead.
     */
    @Override
    public void startScanDevices(boolean useCache) {
        Log.d(TAG, "startScanDevices force = " + useCache);

        if (!useCache && VehicleBtManager.getInstance().haveValideVehicleBt()) {
            //如果之前连过蓝牙，则不再重新扫描，直接显示上次连接的蓝牙。
            showConnectedItem();
            return;
        }
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(mContext, R.string.not_support_bt, Toast.LENGTH_SHORT).show();
            return;
        }
        if (bluetoothAdapter.isEnabled()) {
            view.showSearchVehicleBt();
            mBleAdapter.clean();
            mDeviceScanner.startScan(mScanCallback);
            // Removing before sending keeps one pending timeout, measured from the latest call: a
            // rescan started at 50 s ends at 110 s, not at 60 s.
            mHandler.removeMessages(MSG_SEARCH_VEHICLE_BT_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH_VEHICLE_BT_TIMEOUT, SEARCH_VEHICLE_BT_TIMEOUT);
            view.startRotateAnimation();
        } else {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Results are posted with runOnUiThread because the list adapter changes views. On failure
     * only the scanner is stopped, so the pending search timeout still fires later and reports an
     * empty list.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResults(final List<ScanResult> results) {
            Log.i(TAG, "results = " + results);
            VehicleBleSettingPresenter.this.mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VehicleBleSettingPresenter.this.mBleAdapter.update(results);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            mDeviceScanner.stopScan();
        }
    };

    @Override
    public void stopScan() {
        Log.d(TAG, "stopScan");
        // The scanner is null until initRecyclerView runs; view is used without a check.
        if (mDeviceScanner != null) {
            mDeviceScanner.stopScan();
        }
        view.stopRotateAnimation();
    }


    /**
     * Builds the list and its divider, then wires the manager callback, the row actions, the
     * scanner and the state receiver. Finally it either requests permission right away or turns
     * Bluetooth on and waits for the STATE_ON broadcast.
     */
    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SimpleListItemDecoration decoration = new SimpleListItemDecoration(mContext, 1);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_divider_line), 0);
        recyclerView.addItemDecoration(decoration);

        // The callback is registered before mBleAdapter exists. refreshVehicleBtStateView checks
        // the adapter for null, so an early state report is dropped.
        VehicleBtManager.getInstance().registeListener(mStateCallback);

        mBleAdapter = new VehicleBleDeviceListAdapter(mContext);
        mBleAdapter.setOnItemClickListener(new VehicleBleDeviceListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ScanResult device) {
                Log.i(TAG, "onItemClick: " + device.getName());
                mCurrentScanResult = device;
            }

            // Marks the list as connecting and arms the 45 s timeout. For example, a manager
            // callback at 3 s removes the message; with no callback, the handler queries the
            // manager at 45 s. Both routes clear the connecting flag.
            @Override
            public void connectVehicleBt(ScanResult device) {
                mCurrentScanResult = device;
                operateVehicleBt(mCurrentScanResult.getName(), mCurrentScanResult.getAddress(), "connect");
                mBleAdapter.setIsConnecting(true);
                mHandler.removeMessages(MSG_CONNECT_VEHICLE_BT_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_CONNECT_VEHICLE_BT_TIMEOUT, CONNECT_VEHICLE_BT_TIMEOUT);
            }

            // Disconnect asks for confirmation first and sets no connecting flag or timeout. The
            // field holds the newest dialog so that both buttons can dismiss it.
            @Override
            public void disConnectVehicleBt(final ScanResult device) {
                Resources resources = mContext.getResources();
                mCurrentScanResult = device;
                mDisconnectVehicleBtDialog = new LibCommonDialog(mContext);
                mDisconnectVehicleBtDialog.setTitle(resources.getString(R.string.lib_window_title))
                        .setContent(resources.getString(R.string.lib_tips_disconnect))
                        .setOkColor(resources.getColor(R.color.btn_text2))
                        .setOkContent(resources.getString(R.string.lib_window_ok))
                        .setCancelContent(resources.getString(R.string.lib_window_cancel))
                        .setListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                // Uses the device that was clicked when the dialog opened.
                                operateVehicleBt(device.getName(), device.getAddress(), "disconnect");
                                mDisconnectVehicleBtDialog.dismiss();
                            }

                            @Override
                            public void onClickCancel() {
                                mDisconnectVehicleBtDialog.dismiss();
                            }
                        }).showDialog();
            }
        });
        recyclerView.setAdapter(mBleAdapter);
        mBleAdapter.update(mScanList);

        mDeviceScanner = new VehicleBtScanner(mContext);
        // With the filter switch off, the scanner is limited to the names in
        // VEHICLE_BLE_NAME_FILTER; with it on, no name list is set here.
        if (!VehicleBtManager.getInstance().getCurrentVehicleBtFilterSwitch()) {
            mDeviceScanner.setBleNameList(ConstantDevice.VEHICLE_BLE_NAME_FILTER);
        }
        registeredeceiver();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.i(TAG, "bluetoothAdapter.isEnabled() = " + (bluetoothAdapter != null && bluetoothAdapter.isEnabled()));
        mCurrentScanResult = null;
        // With no adapter, permission is still requested, since enable() could not be called on
        // null.
        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
            view.requestPermission();
        } else {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Depends on initRecyclerView having run, because the receiver is unregistered and mBleAdapter
     * is dereferenced. Both timeouts are removed so that no handler message touches the list after
     * teardown.
     */
    @Override
    public void getDestruction() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        if (mDeviceScanner != null) {
            mDeviceScanner.stopScan();
        }
        VehicleBtManager.getInstance().unRegisteListener(mStateCallback);
        mBleAdapter.setIsConnecting(false);
        mHandler.removeMessages(MSG_SEARCH_VEHICLE_BT_TIMEOUT);
        mHandler.removeMessages(MSG_CONNECT_VEHICLE_BT_TIMEOUT);
        view.stopRotateAnimation();
    }

    /**
     * 刷新蓝牙的 上下线状态。
     */
    private VehicleBtManager.Callback mStateCallback = new VehicleBtManager.Callback() {
        @Override
        public void isVehicleBtConnected(boolean isVehicleBtConnected) {
            mHandler.removeMessages(MSG_CONNECT_VEHICLE_BT_TIMEOUT); //connect success, failed, delay 的三者只会命中一个
            refreshVehicleBtStateView(isVehicleBtConnected);
        }
    };


    /**
     * 车机蓝牙 上线、下线、
     * 断开蓝牙
     * 删除蓝牙
     * 连上蓝牙
     * 失败、成功、超时 都会由 CallBack 回调过来这个状态。
     *
     * @param isVehicleBtConnected 是否已连上车机蓝牙
     */
    private void refreshVehicleBtStateView(boolean isVehicleBtConnected) {
        Log.d(TAG, "refreshVehicleBtStateView isVehicleBtConnected = " + isVehicleBtConnected);
        if (mBleAdapter != null) {
            //正在连接时，若状态刷新
            if (mBleAdapter.getIsConnecting()) {
                if (isVehicleBtConnected) {
                    CusomToast.show(mContext, mContext.getString(R.string.connect_vehicle_bt_success));
                } else {
                    CusomToast.show(mContext, mContext.getString(R.string.connect_vehicle_bt_failed));
                }
                stopScan();
            }
            if (isVehicleBtConnected) {
                showConnectedItem();
            }
            mBleAdapter.setIsConnecting(false);
            mBleAdapter.notifyDataSetChanged();
        }
    }

    //只显示当前连上的一项
    private void showConnectedItem() {
        // Replaces the whole list with one entry built from the manager's stored name and address.
        // Used by the cached path in startScanDevices and after a successful connect.
        Log.d(TAG, "showConnectedItem");
        mBleAdapter.clean();
        List<ScanResult> scanResList = new ArrayList<>();
        scanResList.add(new ScanResult(VehicleBtManager.getInstance().getCurrentVehicleBtName(),
                VehicleBtManager.getInstance().getCurrentVehicleBtAddress()));

        mBleAdapter.update(scanResList);
    }

    /**
     * The operation name goes to the manager first, followed by name, address and a fixed string.
     */
    public void operateVehicleBt(String name, String address, String operate) {
        if (TextUtils.isEmpty(operate)) return;

        // Only a connect needs a name. A disconnect with an empty name still reaches the manager.
        if (operate.equals("connect") && TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "车载蓝牙名称为空", Toast.LENGTH_SHORT).show();
            return;
        }


        VehicleBtManager.getInstance().operateVehicleBt(operate, name, address, "1234");
    }

    /**
     * Runs on the Looper bound when mHandler was built, and handles the two timeouts armed
     * elsewhere in this class.
     */
    private class VehicleBtSettingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SEARCH_VEHICLE_BT_TIMEOUT: {
                    Log.d(TAG, "MSG_SEARCH_VEHICLE_BT_TIMEOUT");
                    stopScan();
                    // Not-found is shown only when the scan produced no rows; rows found before
                    // the timeout stay visible.
                    if (mBleAdapter.getItemCount() == 0) {
                        view.showNotFindVehicleBt();
                    }
                    break;
                }

                case MSG_CONNECT_VEHICLE_BT_TIMEOUT: {
                    Log.d(TAG, "MSG_CONNECT_VEHICLE_BT_TIMEOUT");
                    //查询蓝牙状态，即可知道蓝牙是否连接成功
                    refreshVehicleBtStateView(VehicleBtManager.getInstance().getIsVehicleBtConnected());
                    break;
                }
            }
        }
    }

}
