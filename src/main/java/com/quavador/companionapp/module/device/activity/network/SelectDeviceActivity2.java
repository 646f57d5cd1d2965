/*
 * Grid screen of device types that also offers a scan path. The grid shows three columns with
 * spacing, and it is filled only when onShowDeviceClicked asks the presenter, whose results arrive
 * through setData. onScanClicked requests camera permission; on success the scan screen opens for
 * result code 1111. Every result that comes back is passed to the presenter's analyseScanResult,
 * whatever its request or result code.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SelectDeviceAdapter;
import com.quavador.companionapp.module.device.contact.network.SelectDeviceContact2;
import com.quavador.companionapp.module.device.presenter.network.SelectDevicePresenter2;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 设备选择界面
 */

@Route(path = "/device/activity/network/SelectDeviceActivity2")
public class SelectDeviceActivity2 extends BaseActivity<SelectDeviceContact2.SelectDevicePresenter> implements SelectDeviceContact2.SelectDeviceView {

    private static final String TAG = "SelectDeviceActivity2";

    @BindView(R2.id.ct_select_device)
    CommonTitle ctSelectDevice;
    @BindView(R2.id.rl_select_device)
    RecyclerView rlSelectDevice;
    private SelectDeviceAdapter mSelectDeviceItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Only the camera permission is requested, and always with request code 1.
     */
    private String[] mPermissions = {
            Manifest.permission.CAMERA,
    };

    // 请求相机权限
    public void requestPermission() {
        requestPermission(mPermissions, 1);
    }

    private void initView() {
        // The same column count of 3 is given to the layout manager and to the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlSelectDevice.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        mSelectDeviceItemAdapter = new SelectDeviceAdapter(this);
        mSelectDeviceItemAdapter.setSpanCount(layoutManager);
        rlSelectDevice.setLayoutManager(layoutManager);
        rlSelectDevice.setAdapter(mSelectDeviceItemAdapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_select_device2;
    }


    @Override
    public SelectDeviceContact2.SelectDevicePresenter initPresenter() {
        return new SelectDevicePresenter2(this, this);
    }

    @Override
    public void setData(List<DeviceTypeBean> results) {
        // Null or empty results hide the grid. Unlike SelectDeviceActivity, this screen has no
        // empty-state view to show in its place.
        if (results == null || results.size() <= 0) {
            rlSelectDevice.setVisibility(View.GONE);
        } else {
            rlSelectDevice.setVisibility(View.VISIBLE);
            // Results replace the grid's contents through the adapter's refresh call.
            mSelectDeviceItemAdapter.refresh(results);
        }
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    public void onScanClicked() {
        requestPermission();
    }

    public void onShowDeviceClicked() {
        mPresenter.getData();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Request code 1111 marks the scan screen, although onActivityResult does not check it.
        ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(this, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode);
        // Neither requestCode nor resultCode is checked, so a cancelled scan still reaches
        // analyseScanResult with whatever data came back.
        mPresenter.analyseScanResult(data);
    }
}
