/*
 * Shows a fixed, non-scrolling vertical list of tone options and lets the user pick one. On
 * creation the list gets its adapter, and then the presenter is asked for data. The presenter
 * hands the items back through setData, and taps on items come back through onItemClickUsing,
 * which moves the adapter's selection. initView depends on rlTone and mPresenter already being set
 * when super.onCreate returns. Tapping the back view closes the screen.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SettingItemAdapter;
import com.quavador.companionapp.module.device.contact.TonsSettingsContact;
import com.quavador.companionapp.module.device.presenter.TonsSettingsPresenter;
import com.quavador.companionapp.module.device.utils.CustomLinearLayoutManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.DeviceListBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/device/activity/ToneSettingsActivity")
public class ToneSettingsActivity extends BaseActivity<TonsSettingsContact.TonsSettingsPresenter>
        implements TonsSettingsContact.TonsSettingsView, SettingItemAdapter.SettingItemAdapterListener {
    private static final String TAG = ToneSettingsActivity.class.getSimpleName();
    @BindView(R2.id.ct_tone_settings)
    CommonTitle ctToneSettings;
    @BindView(R2.id.rl_tone)
    RecyclerView rlTone;
    private SettingItemAdapter mSettingItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is switched off on the layout manager, so the RecyclerView itself never
        // scrolls its items.
        customLinearLayoutManager.setScrollEnabled(false);
        customLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlTone.setLayoutManager(customLinearLayoutManager);
        // The activity is passed both as the context and as the listener that receives item
        // clicks.
        mSettingItemAdapter = new SettingItemAdapter(this, this,
                1);
        rlTone.setAdapter(mSettingItemAdapter);

        // Data is requested only after the adapter is attached, so setData finds a non-null
        // mSettingItemAdapter even if the presenter replies straight away.
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tone_settings;
    }

    @Override
    public TonsSettingsContact.TonsSettingsPresenter initPresenter() {
        return new TonsSettingsPresenter(this);
    }

    @OnClick(R2.id.back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void setData(List<DeviceListBean> list) {
        // A null or empty list is ignored, and the adapter keeps whatever items it already shows.
        if (list != null && list.size() > 0) {
            mSettingItemAdapter.setArraylist(list);
        }
    }

    @Override
    public void onItemClickUsing(int position) {
        Log.d(TAG, "onItemClickUsing = " + position);
        // The clicked position is passed straight to the adapter, which owns the selection state.
        mSettingItemAdapter.setSelectedPos(position);
    }
}
