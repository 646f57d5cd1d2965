/*
 * Shows the failure screen for sound-wave network setup and has no presenter. Its retry button
 * routes to PrepareConfigurationActivity, and the back control simply closes the screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/network/SoundWavesNetFailureActivity")
public class SoundWavesNetFailureActivity extends BaseActivity {
    private static final String TAG = "SoundWavesNetFailureAct";
    @BindView(R.id.ct_sound_waves_net_failure)
    CommonTitle ctSoundWavesNetFailure;
    @BindView(R.id.iv_network_failure)
    ImageView ivNetworkFailure;
    @BindView(R.id.btn_sound_again_network)
    Button btnSoundAgainNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sound_waves_net_failure;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because the screen has no logic beyond its two buttons. The raw
        // BaseActivity type lets it skip a presenter type.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @OnClick(R.id.btn_sound_again_network)
    public void onAgainViewClicked() {
        // Finishing after navigating takes this failure screen off the back stack, so leaving the
        // new setup screen does not return here.
        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        finish();
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
