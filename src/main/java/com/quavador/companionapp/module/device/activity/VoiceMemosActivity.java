/*
 * Voice memos screen. It inflates activity_voice_memos, binds the title bar, builds a
 * VoiceMemosPresenter, and closes when the back view is tapped.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.VoiceMemosContact;
import com.quavador.companionapp.module.device.presenter.VoiceMemosPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/device/activity/VoiceMemosActivity")
public class VoiceMemosActivity extends BaseActivity<VoiceMemosContact.VoiceMemosPresenter>
        implements VoiceMemosContact.VoiceMemosView {

    @BindView(R2.id.ct_voice_memos)
    CommonTitle ctVoiceMemos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData() {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_voice_memos;
    }

    @Override
    public VoiceMemosContact.VoiceMemosPresenter initPresenter() {
        // The activity is passed in both presenter arguments, as context and as the view
        // interface.
        return new VoiceMemosPresenter(this,this);
    }

    @Override
    public void setTitle(String title) {

    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        // The back tap only closes this activity; there is no other cleanup here.
        this.finish();
    }
}
