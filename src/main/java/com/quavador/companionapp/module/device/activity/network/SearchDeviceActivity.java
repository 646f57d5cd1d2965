/*
 * Screen that searches for a new device to set up, scanning over Bluetooth or over Wi-Fi depending
 * on the globally selected device type. onCreate picks the mode with judgeBindType, has the
 * presenter set up the result list and clears the shared network config in GlobalInfo. onResume
 * prompts for location and Bluetooth, and the location permission flow ends in permissionSuccess,
 * which starts the scan for the current mode. Settings screens opened for result come back through
 * onActivityResult: code 5 re-requests the permission and code 88 restarts the search. Continue
 * stops the scan and routes to WifiLinkActivity with Wi-Fi credentials, while back, rescan and
 * creation all clear the shared network config.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.network.SearchDeviceContact;
import com.quavador.companionapp.module.device.presenter.network.SearchDevicePresenter;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.GpsUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 用于找到新设备的界面
 */
@Route(path = "/device/activity/network/SearchDeviceActivity")
public class SearchDeviceActivity extends BaseActivity<SearchDeviceContact.SearchDevicePresenter> implements SearchDeviceContact.SearchDeviceView {

    private static final String TAG = "SearchDeviceActivity";
    @BindView(R2.id.ct_search_device)
    CommonTitle ctSearchDevice;
    @BindView(R2.id.wrv_search_device)
    WaterRippleView wrvSearchDevice;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.tv_again_search)
    TextView tvAgainSearch;
    @BindView(R2.id.btn_continue)
    Button btnContinue;
    @BindView(R2.id.rl_device_scan)
    RecyclerView rlDeviceScan;
    /**
     * Marked for ARouter injection from the "wifiName" and "wifiPsw" extras; only the Wi-Fi AP
     * branch of onContinueViewClicked reads these, while the Bluetooth branch takes credentials
     * from GlobalInfo.
     */
    @Autowired(name = "wifiName")
    String ssid;
    @Autowired(name = "wifiPsw")
    String password;
    /**
     * Defaults to Bluetooth; judgeBindType leaves it true when there is no selected device, no
     * product config or scope, or when neither bind flag is set, and Bluetooth wins when both
     * flags are set.
     */
    private boolean isBle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onResume and any scan, so every later isBle check sees the final mode.
        judgeBindType();
        mPresenter.initRecyclerView(rlDeviceScan);
        // Drops any config left from an earlier run, so Continue in Bluetooth mode waits for a
        // fresh one.
        GlobalInfo.setNetworkConfigInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
        // Only on API 23 and later is the location prompt shown when location is off; OK goes to
        // location settings with code 88.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!GpsUtil.isOPen(this)) {
                String prompt = getString(R.string.search_bt_start_locate);
                openGPS(prompt);
            }
        }
        // Tries to switch Bluetooth on silently first; the dialog appears only when enable()
        // returns false.
        if (isBle && !mPresenter.getBluetoothAdapter().isEnabled()) {
            if (!mPresenter.getBluetoothAdapter().enable()) {
                openBluetooth("请打开蓝牙!");
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // The request code is ignored; the mode alone decides between a Bluetooth scan and a Wi-Fi
        // scan.
        if(isBle) {
            mPresenter.startScanDevices(wrvSearchDevice);
        }else{
            mPresenter.scanWifi(wrvSearchDevice);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        Log.d(TAG, "\n permission Fail  requestCode = " + requestCode);

        // Stored in the field rather than a local so libCommonDialogListener can dismiss it; its
        // OK opens app settings with code 5.
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                .setContent(getString(com.quavador.companionapp.module.device.R.string.lib_personal_msg_2))
                .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                .setListener(libCommonDialogListener)
                .showDialog();
    }

    @Override
    public int getContentLayoutResId() {
        return com.quavador.companionapp.module.device.R.layout.activity_search_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes back from app settings and asks again for location with code 1; in
        // Bluetooth mode this happens only if the adapter is on. Code 88 comes back from Bluetooth
        // or location settings and restarts the search.
        if (requestCode == 5) {
            if (isBle) {
                if (mPresenter.getBluetoothAdapter().isEnabled()) {
                    requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            } else {
                requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

        } else if (requestCode == 88) {
            onAgainViewClicked();
        }
    }

    @Override
    public SearchDeviceContact.SearchDevicePresenter initPresenter() {
        return new SearchDevicePresenter(this, this);
    }

    @Override
    public void requestPermission() {
        //判断权限是否打开
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // OK and a tap outside both dismiss the dialog, and onDismiss is what fires the system
            // permission request, so the request follows the explanation however it is closed.
            final LibCommonDialog libCommonDialog = new LibCommonDialog(this);
            libCommonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                    .setContent(getString(com.quavador.companionapp.module.device.R.string.lib_ble_location_tips))
                    .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                    /**
                     * 点击窗口以外的地方关闭提示窗口
                     */
                    .setCancelOutside(true)
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            libCommonDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    });
            libCommonDialog.showDialog();
        } else {
            // Already granted: skips the dialog and starts scanning at once, with code 1 as in the
            // dialog path.
            permissionSuccess(1);
        }
    }

    @Override
    public boolean isBle() {
        return isBle;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Clears the shared config so a later visit starts without a stale selection;
        // onBackPressed does the same.
        GlobalInfo.setNetworkConfigInfo(null);
        finish();
    }

    @OnClick(R2.id.btn_continue)
    public void onContinueViewClicked() {
        if (isBle) {
            if (!mPresenter.getBluetoothAdapter().isEnabled()) {
                if (!mPresenter.getBluetoothAdapter().enable()) {
                    openBluetooth("请打开蓝牙!");
                }
            } else {
                // With no config in GlobalInfo the tap does nothing, so the user stays on this
                // screen until a config exists.
                if (GlobalInfo.getNetworkConfigInfo() != null) {
                    mPresenter.stopScan(wrvSearchDevice);
                    ARouter.getInstance()
                            .build("/device/activity/network/WifiLinkActivity")
                            .withString("ssid", GlobalInfo.getWifiSsid())
                            .withString("password", GlobalInfo.getWifiPassword())
                            .navigation();
                    // Finishes after routing so back from the next screen does not return to an
                    // active search.
                    finish();
                }
            }
        } else {
            // Wi-Fi mode needs an access point from the presenter; null or empty shows a toast and
            // keeps the scan running.
            if (TextUtils.isEmpty(mPresenter.getTargetApSsid())) {
                Toast.makeText(this, "请选择设备", Toast.LENGTH_LONG).show();
                return;
            }

            // Stops the scan before leaving, then passes the injected ssid and password with the
            // chosen access point.
            mPresenter.stopScan(wrvSearchDevice);
            ARouter.getInstance()
                    .build("/device/activity/network/WifiLinkActivity")
                    .withString("ssid", ssid)
                    .withString("password", password)
                    .withString("targetApSsid", mPresenter.getTargetApSsid())
                    .navigation();
            finish();
        }
    }

    @OnClick(R2.id.tv_again_search)
    public void onAgainViewClicked() {
        if (isBle) {
            if (!mPresenter.getBluetoothAdapter().isEnabled()) {
                if (!mPresenter.getBluetoothAdapter().enable()) {
                    openBluetooth("请打开蓝牙!");
                }
            } else {
                // Clears the previous config before scanning again, so Continue waits for a new
                // one.
                GlobalInfo.setNetworkConfigInfo(null);
                mPresenter.startScanDevices(wrvSearchDevice);
            }
        } else {
            mPresenter.scanWifi(wrvSearchDevice);
        }
    }


    @Override
    public void onBackPressed() {
        GlobalInfo.setNetworkConfigInfo(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter tear down its state before the activity is destroyed.
        mPresenter.getDestruction();
        super.onDestroy();
    }

    /**
     * Shared by permissionFail and the listener below; each permissionFail replaces it with a new
     * dialog.
     */
    LibCommonDialog libCommonDialog;
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk!!");
            libCommonDialog.dismiss();
            // Opens app details with code 5, so returning re-requests location in
            // onActivityResult.
            startAppSettings();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };


    /**
     * 跳转应用权限设置
     */
    private void startBluetoothSettings() {
        // Opens this app's details screen by its package URI, with request code 6.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, 6);
    }

    /**
     * 跳转应用详情设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, 5);
    }

    /**
     * 选择当前的配网类型
     */
    private void judgeBindType() {
        // Reads the device type the user picked before this screen; without one the mode stays
        // Bluetooth and only an error is logged.
        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
        if (selectDevic == null) {
            AILog.e(TAG, "judgeBindType error! GlobalInfo.getSelectDevic() == null");
            return;
        }
        // Both the product config and its scope must be present before the bind flags are checked.
        if (selectDevic.getProductConfig() != null && selectDevic.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scope = selectDevic.getProductConfig().getScope();
            if (scope.isBind_ble()) {
                isBle = true;
            } else if (scope.isBind_wifiap()) {
                isBle = false;
            }
        }
    }


    /**
     * OK opens Bluetooth settings with code 88, so coming back restarts the search. Cancel only
     * closes the dialog.
     */
    public void openBluetooth(String name) {
        // Each call builds its own dialog held in a final local so the listener can dismiss that
        // same instance.
        final LibCommonDialog libCommonDialog = new LibCommonDialog(SearchDeviceActivity.this);
        libCommonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                .setContent(name)
                .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                .setCancelContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_cancel))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        libCommonDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent, 88);
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                })
                .showDialog();
    }


    /**
     * Same request code 88 as openBluetooth, so coming back from location settings also restarts
     * the search through onAgainViewClicked; no cancel text is set.
     */
    public void openGPS(String name) {
        final LibCommonDialog libCommonDialog = new LibCommonDialog(SearchDeviceActivity.this);
        libCommonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                .setContent(name)
                .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        libCommonDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 88);
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                })
                .showDialog();
    }
}
