/*
 * Edits an existing quick entry or creates a new one. onCreate lets the presenter set up the
 * screen. It then reads an optional QuickListResult from the "sampleright" extra and copies its
 * sentences and commands into the shared GlobalInfo claim and operation lists. The presenter works
 * on the widgets through the getters below, and onResume has it refresh each time the screen
 * returns. Submit takes the update path when an entry was passed in and the create path otherwise,
 * and onDestroy empties both shared lists.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.QuickCreateContact;
import com.quavador.companionapp.module.device.presenter.QuickCreatePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/QuickCreateActivity")
public class QuickCreateActivity extends BaseActivity<QuickCreateContact.QuickCreatePresenter>
        implements QuickCreateContact.QuickCreateView {

    private static final String TAG = "QuickCreateActivity";
    @BindView(R2.id.ct_quick_create)
    CommonTitle ctQuickCreate;
    @BindView(R2.id.tv_add_claim)
    TextView tvAddClaim;
    @BindView(R2.id.ll_add_claim)
    LinearLayout llAddClaim;
    @BindView(R2.id.ll_add_operation)
    LinearLayout llAddOperation;
    @BindView(R2.id.rl_quick_create)
    RecyclerView mRecyclerView;
    @BindView(R2.id.rl_quick_add_claim)
    RecyclerView mRecyclerViewAddClaim;
    /**
     * Entry handed over by the caller, or null when the screen was opened to create a new one;
     * onSubmitViewClicked branches on it.
     */
    private QuickListResult resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.initView();
        // Null when no extra was put, as with both add controls in QuickInstructionActivity; only
        // its onItemOnClick passes an entry.
        resultBean = (QuickListResult) getIntent().getSerializableExtra("sampleright");
        if (resultBean != null) {
            // With at least one sentence the add-claim prompt is hidden. A null or empty list
            // leaves the prompt visible and GlobalInfo's claim list as it was.
            if (resultBean.getSentences() != null && resultBean.getSentences().size() > 0) {
                tvAddClaim.setVisibility(View.GONE);
                llAddClaim.setVisibility(View.GONE);
                GlobalInfo.setListClaim(resultBean.getSentences());

            }
            // A null or empty command list leaves GlobalInfo's operation list as it was.
            if (resultBean.getCommands() != null && resultBean.getCommands().size() > 0) {
                GlobalInfo.setListOperate(resultBean.getCommands());
            }

        } else {
            Log.d(TAG, "onCreate resultBean null !! ");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again whenever the screen comes back, for example after the
        // QuickAddOperationActivity opened from onAddOperationViewClicked closes.
        mPresenter.update();
    }

    @Override
    public void setData() {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_create;
    }

    @Override
    public QuickCreateContact.QuickCreatePresenter initPresenter() {
        return new QuickCreatePresenter(this, this);
    }

    @Override
    public TextView getTvAddClaim() {
        return tvAddClaim;
    }

    @Override
    public LinearLayout getLlAddClaim() {
        return llAddClaim;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView getRecyclerViewAddClaim() {
        return mRecyclerViewAddClaim;
    }

    @Override
    public LinearLayout getLlAddOperation() {
        return llAddOperation;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onSubmitViewClicked() {
        // An entry read in onCreate is updated in place; without one a new entry is submitted.
        if (resultBean != null) {
            mPresenter.updateInstruction(resultBean);
        } else {
            mPresenter.submit();
        }
    }

    @OnClick(R2.id.tv_add_claim)
    public void onTvClaimViewClicked() {
        // Hands the current trimmed text to the dialog, while the add row below opens it with an
        // empty string.
        mPresenter.initCustomDialog(tvAddClaim.getText().toString().trim());
    }

    @OnClick(R2.id.ll_add_claim)
    public void onAddClaimViewClicked() {
        mPresenter.initCustomDialog("");
    }


    @OnClick(R2.id.ll_add_operation)
    public void onAddOperationViewClicked() {
        ARouter.getInstance().build("/device/activity/QuickAddOperationActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared lists so the next opening of this screen starts without this entry's
        // claims and operations.
        GlobalInfo.getListOperate().clear();
        GlobalInfo.getListClaim().clear();
    }
}
