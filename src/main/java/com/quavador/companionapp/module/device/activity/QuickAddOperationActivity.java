/*
 * Screen for entering the name of a quick-add operation, built on the presenter pattern in the
 * same way as the device settings screens. A name passed in the "SampleRightItem" extra is placed
 * in the editor. Every edit is rewritten through Utils.clearLimitStr. Saving goes to the
 * presenter, which gets this activity as its view and reaches the editor and list through the two
 * getters. Tapping the sample text opens the sample screen and closes this one.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.QuickAddOperateContact;
import com.quavador.companionapp.module.device.presenter.QuickAddOperatePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.Utils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/QuickAddOperationActivity")
public class QuickAddOperationActivity extends BaseActivity<QuickAddOperateContact.QuickAddOperatePresenter>
        implements QuickAddOperateContact.QuickAddOperateView {

    @BindView(R2.id.ct_quick_add)
    CommonTitle ctQuickAdd;
    @BindView(R2.id.eet_quick_add)
    EmojiEditText eetQuickAdd;
    @BindView(R2.id.rl_quick_add)
    RecyclerView rlQuickAdd;
    @BindView(R2.id.tv_quick_add_sample)
    TextView tvQuickAddSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mPresenter.getData();
    }

    private void initView() {
        SpannableString sp = new SpannableString(getString(R.string.quick_add_operation_sample));
        // Colors the sample from character offset 12 to its end. For example, a 20-character
        // string has its last 8 characters tinted.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3480A5")), 12, sp.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvQuickAddSample.setText(sp);

        //添加推荐操作名称选项
        String recommondName = getIntent().getStringExtra("SampleRightItem");
        if (!TextUtils.isEmpty(recommondName)) {
            eetQuickAdd.setText(recommondName);
            int len = recommondName.length();
            // The cursor is moved to the end only for names of up to 20 characters; a longer
            // preset keeps the default cursor position.
            if (len <= 20) {
                eetQuickAdd.setSelection(recommondName.length());
            }
        }

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        eetQuickAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is passed through clearLimitStr, and the result replaces the whole
                // text. Surrounding spaces are trimmed when the operation is saved.
                String str = com.quavador.companionapp.sdk.util.Utils.clearLimitStr(s.toString());
                // Replacing the text inside the watcher would call afterTextChanged again and
                // loop, so the watcher is detached for the replace and then reattached.
                eetQuickAdd.removeTextChangedListener(this);
                // Replaces the whole editable even when clearLimitStr changed nothing, so the
                // watcher cannot tell whether the text was actually cleaned.
                s.replace(0, s.length(), str);
                eetQuickAdd.addTextChangedListener(this);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_add_operation;
    }

    @Override
    public QuickAddOperateContact.QuickAddOperatePresenter initPresenter() {
        return new QuickAddOperatePresenter(this, this);
    }

    /**
     * Empty body, so a setData call from the presenter has no effect on this screen.
     */
    @Override
    public void setData() {

    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * 保存
     */
    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSaveViewClicked() {
        mPresenter.quickAddOperateSave();
    }

    /**
     * 示例
     */
    @OnClick(R2.id.tv_quick_add_sample)
    public void onSampleViewClicked() {
        ARouter.getInstance().build("/device/activity/QuickSampleActivity")
                .navigation();
        // Closing this screen means the sample screen takes its place instead of opening on top of
        // it, and the name typed so far is dropped.
        finish();
    }

    /**
     * Exposes the list and the editor to the presenter, which was built with this activity in
     * initPresenter.
     */
    @Override
    public RecyclerView getRlQuickAdd() {
        return rlQuickAdd;
    }

    @Override
    public EmojiEditText getEetQuickAdd() {
        return eetQuickAdd;
    }

}
