package com.quavador.companionapp.module.device;

import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;

/**
 * Stands in for MainActivity (not in the build yet) as the BaseActivity that holds the device tab.
 */
public class TabHostActivity extends BaseActivity<BasePresenter> {
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_location_correction;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
