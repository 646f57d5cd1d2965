/*
 * Hosts the voice memos screen. onCreate inflates the layout, binds the views and creates the
 * presenter, passing this Activity as both view and context. Each onResume asks the presenter to
 * load data, and the back control closes the screen.
 */
package com.quavador.dev.assistant.ui.remind;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.BaseActivity;
import com.quavador.dev.assistant.ui.widget.CommonTitle;

public class VoiceMemosActivity extends BaseActivity implements VoiceMemosContact.VoiceMemosView {

    @BindView(R.id.ct_voice_memos)
    CommonTitle ctVoiceMemos;
    private VoiceMemosContact.VoiceMemosPresenter memosPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_memos);
        ButterKnife.bind(this);
        memosPresenter = new VoiceMemosPresenter(this, this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreate, so each return to the
        // screen issues a new request.
        memosPresenter.getData();
    }

    @Override
    public void setTitle(String strTitle) {

    }

    @Override
    public void setData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
