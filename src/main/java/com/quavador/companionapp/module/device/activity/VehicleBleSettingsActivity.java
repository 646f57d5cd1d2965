/*
 * Scans for a vehicle's Bluetooth device. It hands the scanning and the list setup to a presenter
 * and acts as that presenter's view: the presenter calls back to switch between the device-list
 * layout and the not-found layout, and to start or stop the search icon's rotation. On Android M
 * and above, each resume checks GPS and shows a dialog that leads to location settings; returning
 * from there with request code 88 starts a scan. A granted location permission starts a scan. A
 * refused one offers the app details settings page, and returning from it with request code 5 asks
 * for the permission again.
 */
package com.quavador.companionapp.module.device.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.VehicleBleSettingsContact;
import com.quavador.companionapp.module.device.presenter.VehicleBleSettingPresenter;
import com.quavador.companionapp.module.device.utils.RotateAnimationUtils;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.GpsUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/device/activity/VehicleBleSettingsActivity")
public class VehicleBleSettingsActivity extends BaseActivity<VehicleBleSettingsContact.VehicleBleSettingsPresenter>
        implements VehicleBleSettingsContact.VehicleBleSettingsView {
    private static final String TAG = VehicleBleSettingsActivity.class.getSimpleName();
    @BindView(R2.id.layout_not_find_vehicle_bt)
    LinearLayout mLayoutNotFindVehicleBt;
    @BindView(R2.id.layout_vehicle_bt_list)
    LinearLayout mLayoutVehicleBtList;
    @BindView(R2.id.rl_device_scan)
    RecyclerView rlDeviceScan;
    @BindView(R2.id.iv_search_vehicle_bt)
    ImageView mIvSearchVehicleBt;
    private RotateAnimationUtils mRotateAnimationUtils;

    private LibCommonDialog libCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither mPresenter nor rlDeviceScan is assigned in this class, so both must already be
        // set once super.onCreate returns.
        mPresenter.initRecyclerView(rlDeviceScan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from location settings without turning GPS on
        // shows the dialog again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!GpsUtil.isOPen(this)) {
                openGPS(getString(R.string.search_bt_start_locate));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class finishes destroying the activity.
        mPresenter.getDestruction();
        super.onDestroy();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // A granted permission and a return from GPS settings both scan with false; only a tap on
        // the layout_vehicle_bt view passes true.
        mPresenter.startScanDevices(false);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        Log.d(TAG, "\n permission Fail  requestCode = " + requestCode);
        // Each failure builds a new dialog and overwrites the field, so the shared listener below
        // always dismisses the most recent one.
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                .setContent(getString(com.quavador.companionapp.module.device.R.string.lib_personal_msg_2))
                .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                .setListener(libCommonDialogListener)
                .showDialog();
    }

    @OnClick(R2.id.layout_vehicle_bt)
    public void onAgainViewClicked() {
        mPresenter.startScanDevices(true);
    }

    /**
     * This listener is shared and uses the libCommonDialog field, which permissionFail assigns
     * before showing the dialog that calls back here.
     */
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk!!");
            libCommonDialog.dismiss();
            //前往应用权限设置
            startAppSettings();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };

    //启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 5 is matched in onActivityResult to ask for the location permission again.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so both cases act whatever the user did on the settings
        // screen.
        switch (requestCode) {
            case 5:
                //如果蓝牙打开了，执行权限申请
                if (mPresenter.getBluetoothAdapter() == null || mPresenter.getBluetoothAdapter().isEnabled()) {
                    requestPermission(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
                break;
            // Request code 88 comes from the location settings screen that openGPS starts.
            case 88:
                //手动打开GPS，执行扫描
                mPresenter.startScanDevices(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestPermission() {
        // This asks for the same permission with the same request code 1 as the settings-return
        // path, so both routes end in permissionSuccess or permissionFail.
        requestPermission(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    @Override
    public void showSearchVehicleBt() {
        mLayoutNotFindVehicleBt.setVisibility(View.GONE);
        mLayoutVehicleBtList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotFindVehicleBt() {
        mLayoutNotFindVehicleBt.setVisibility(View.VISIBLE);
        mLayoutVehicleBtList.setVisibility(View.GONE);
    }

    /**
     * The view interface requires this method, but the screen ignores the title.
     */
    @Override
    public void setTitleName(String name) {
    }

    /**
     * 开启旋转动画
     */
    @Override
    public void startRotateAnimation() {
        Log.d(TAG, "startRotateAnimation");
        // The animation helper is created once, on the first start, and reused after that.
        if (mRotateAnimationUtils == null) {
            mRotateAnimationUtils = new RotateAnimationUtils(mIvSearchVehicleBt);
        }
        mRotateAnimationUtils.startRotateAnimation();
    }

    /**
     * 取消旋转动画
     */
    @Override
    public void stopRotateAnimation() {
        Log.d(TAG, "stopRotateAnimation");
        // The null check lets the presenter call stop before any start without failing.
        if (mRotateAnimationUtils != null) {
            mRotateAnimationUtils.stopRotateAnimation();
        }
    }

    @Override
    public int getContentLayoutResId() {
        return com.quavador.companionapp.module.device.R.layout.activity_vehicle_ble_settings;
    }

    @Override
    public VehicleBleSettingsContact.VehicleBleSettingsPresenter initPresenter() {
        return new VehicleBleSettingPresenter(this, this);
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 弹出gps未打开提示弹框
     */
    public void openGPS(String message) {
        LibCommonDialog commonDialog = new LibCommonDialog(this);
        // The alias gives the anonymous listener a variable it can capture, so that a tap on OK
        // dismisses this very dialog.
        LibCommonDialog finalCommonDialog = commonDialog;
        commonDialog.setTitle(getString(com.quavador.companionapp.module.device.R.string.lib_window_title))
                .setContent(message)
                .setOkContent(getString(com.quavador.companionapp.module.device.R.string.lib_window_ok))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        finalCommonDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings, and the return is handled under
                        // request code 88. The cancel handler below does nothing.
                        startActivityForResult(intent, 88);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .showDialog();
    }
}
