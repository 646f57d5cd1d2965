/*
 * Shows the presenter's SelectDeviceResult list in a vertical RecyclerView and switches to an
 * empty-state layout when there are no results. onCreate builds the list and its adapter first and
 * then asks the presenter for data. The presenter answers through setData, which hands the results
 * to that adapter. The back button only finishes the screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SelectDeviceItemAdapter;
import com.quavador.companionapp.module.device.contact.network.SelectDeviceContact;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.module.device.presenter.network.SelectDevicePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 设备选择界面
 */

@Route(path = "/device/activity/network/SelectDeviceActivity")
public class SelectDeviceActivity extends BaseActivity<SelectDeviceContact.SelectDevicePresenter> implements SelectDeviceContact.SelectDeviceView, SelectDeviceItemAdapter.SettingItemAdapterListener {

    @BindView(R2.id.ct_select_device)
    CommonTitle ctSelectDevice;
    @BindView(R2.id.rl_select_device)
    RecyclerView rlSelectDevice;
    @BindView(R2.id.ll_none_collect)
    LinearLayout llNoneCollect;
    /**
     * Created in initView and filled only by setData, so setData depends on initView having run.
     */
    private SelectDeviceItemAdapter mSelectDeviceItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlSelectDevice.setLayoutManager(layoutManager);
        mSelectDeviceItemAdapter = new SelectDeviceItemAdapter(this, this);
        rlSelectDevice.setAdapter(mSelectDeviceItemAdapter);
        // Called after setAdapter because the presenter's reply in setData writes into
        // mSelectDeviceItemAdapter.
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_select_device;
    }


    @Override
    public SelectDeviceContact.SelectDevicePresenter initPresenter() {
        return new SelectDevicePresenter(this, this);
    }

    @Override
    public void setData(List<SelectDeviceResult> results) {
        // A null list and an empty list are treated alike: the list is hidden and llNoneCollect is
        // shown in its place. The adapter keeps whatever it held before.
        if (results == null || results.size() <= 0) {
            rlSelectDevice.setVisibility(View.GONE);
            llNoneCollect.setVisibility(View.VISIBLE);
        } else {
            rlSelectDevice.setVisibility(View.VISIBLE);
            llNoneCollect.setVisibility(View.GONE);
            mSelectDeviceItemAdapter.setArraylist(results);
        }
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClickUsing(int position) {

    }
}
