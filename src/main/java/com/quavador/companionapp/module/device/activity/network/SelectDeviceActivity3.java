/*
 * Shows a list of device types the user can pick to add. onCreate sets up the list, then asks the
 * presenter for data. The presenter is given this activity, and setData receives the device types,
 * showing the list or hiding it when there are none. The back control closes the screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SelectDeviceAdapter3;
import com.quavador.companionapp.module.device.contact.network.SelectDeviceContact2;
import com.quavador.companionapp.module.device.presenter.network.SelectDevicePresenter3;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/device/activity/network/SelectDeviceActivity3")
public class SelectDeviceActivity3 extends BaseActivity<SelectDeviceContact2.SelectDevicePresenter> implements SelectDeviceContact2.SelectDeviceView {

    private static final String TAG = "SelectDeviceActivity3";
    @BindView(R2.id.ct_select_device)
    CommonTitle ctSelectDevice;
    @BindView(R2.id.rl_select_device)
    RecyclerView rlSelectDevice;

    private SelectDeviceAdapter3 mSelectDeviceItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before getData, because setData refreshes mSelectDeviceItemAdapter, which
        // would still be null if data arrived first.
        initView();
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_select_device2;
    }

    @Override
    public SelectDeviceContact2.SelectDevicePresenter initPresenter() {
        return new SelectDevicePresenter3(this, this);
    }

    @Override
    public void setData(List<DeviceTypeBean> listDeviceTypeBean) {
        // A null or empty list hides the RecyclerView without refreshing the adapter, so earlier
        // items stay in the adapter but are not shown.
        if (listDeviceTypeBean != null && listDeviceTypeBean.size() > 0) {
            rlSelectDevice.setVisibility(View.VISIBLE);
            mSelectDeviceItemAdapter.refresh(listDeviceTypeBean);
        } else {
            rlSelectDevice.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ctSelectDevice.getTitle().setText(getResources().getString(R.string.choose_add));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The divider orientation matches the LinearLayoutManager's default vertical layout, so
        // lines are drawn between stacked rows.
        rlSelectDevice.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSelectDeviceItemAdapter = new SelectDeviceAdapter3(this);
        rlSelectDevice.setLayoutManager(linearLayoutManager);
        rlSelectDevice.setAdapter(mSelectDeviceItemAdapter);
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        // Closes the screen without setting a result.
        finish();
    }
}
