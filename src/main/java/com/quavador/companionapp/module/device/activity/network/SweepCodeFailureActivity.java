/*
 * Shows the screen after a failed code scan. The back icon closes it. The retry button opens the
 * scan-binding screen through ARouter and then closes this screen. It has no presenter, and it
 * closes the floating window each time it resumes.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/network/SweepCodeFailureActivity")
public class SweepCodeFailureActivity extends BaseActivity {

    @BindView(R2.id.iv_scan_failure_back)
    ImageView ivScanFailureBack;
    @BindView(R2.id.iv_network_failure)
    ImageView ivNetworkFailure;
    @BindView(R2.id.btn_again_scan)
    Button btnAgainScan;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sweep_code_failure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R2.id.iv_scan_failure_back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.btn_again_scan)
    public void onAgainScanViewClicked() {
        // The route is started before finish(), so the scan screen replaces this one on the back
        // stack instead of opening above a failure screen that is still alive.
        ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();

    }


}
