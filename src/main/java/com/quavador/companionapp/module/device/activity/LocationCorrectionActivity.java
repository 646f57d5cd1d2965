/*
 * Location correction screen that supplies its layout and presenter to BaseActivity and closes
 * when the back view is tapped.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.LocationCorrectionContact;
import com.quavador.companionapp.module.device.presenter.locationCorrectionPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered with ARouter under this path, so other modules can open the screen by its path string
 * without referring to the class.
 */
@Route(path = "/device/activity/LocationCorrectionActivity")
public class LocationCorrectionActivity extends BaseActivity<LocationCorrectionContact.LocationCorrectionPresenter> implements LocationCorrectionContact.LocationCorrectionView {

    @BindView(R2.id.ct_location)
    CommonTitle ctLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_location_correction;
    }

    @Override
    public LocationCorrectionContact.LocationCorrectionPresenter initPresenter() {
        return new locationCorrectionPresenter(this, this);
    }

    @Override
    public void setData() {

    }


    /**
     * The handler is named onViewClicked rather than onBackViewClicked as on the other screens,
     * but it is bound to the same back view id and simply finishes.
     */
    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }
}
