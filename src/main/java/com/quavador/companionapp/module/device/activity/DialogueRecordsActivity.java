/*
 * Dialogue records screen with a title bar and a no-service panel. On creation it hides the panel
 * and asks the presenter for data. showNoServiceLayout reveals the panel, and the retry button
 * hides it and requests the data again.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.DialogueRecordsContact;
import com.quavador.companionapp.module.device.presenter.DialogueRecordsPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 对话记录
 */

@Route(path = "/device/activity/DialogueRecordsActivity")
public class DialogueRecordsActivity extends BaseActivity<DialogueRecordsContact.DialogueRecordsPresenter> implements DialogueRecordsContact.DialogueRecordsView {

    /**
     * The annotations use R2 ids because annotation values in a library module must be
     * compile-time constants. The binding class resolves the same views through R.
     */
    @BindView(R2.id.ct_dialogue)
    CommonTitle ctDialogue;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so that call must already have
        // inflated the layout and bound them. The panel starts hidden before the first request.
        mNoServiceLayout.setVisibility(View.GONE);
        mPresenter.getData();
    }

    @Override
    public void setTitle(String title) {
        // Writes into the title TextView exposed by CommonTitle, not the activity's window title.
        ctDialogue.getTitle().setText(title);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_dialogue_records;
    }

    @Override
    public DialogueRecordsContact.DialogueRecordsPresenter initPresenter() {
        return new DialogueRecordsPresenter(this, this);
    }

    @Override
    public void setData() {

    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // Hides the panel before asking again, as onCreate does, so each request starts with the
        // panel gone.
        mNoServiceLayout.setVisibility(View.GONE);
        mPresenter.getData();
    }
}
