/*
 * Shows the saved quick instructions in a swipeable list and opens the create screen for adding or
 * editing one. onCreate builds the RecyclerView and adapter before asking the presenter for data.
 * setData is the view callback that replaces the adapter contents and the cached list together.
 * The adapter's item callbacks look up entries in that cached list by position, so the two must
 * stay in step. Deleting is handed to the presenter by instruction id.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.QuickListAdapter;
import com.quavador.companionapp.module.device.contact.QuickInstructionContact;
import com.quavador.companionapp.module.device.presenter.QuickInstructionPresenter;
import com.quavador.companionapp.module.device.widget.SwipeItemLayout;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/device/activity/QuickInstructionActivity")
public class QuickInstructionActivity extends BaseActivity<QuickInstructionContact.QuickInstructionPresenter>
        implements QuickInstructionContact.QuickInstructionView, QuickListAdapter.OnItemAdapterListener {

    private static final String TAG = "QuickInstructionActivit";
    @BindView(R2.id.ct_quick)
    CommonTitle ctQuick;
    @BindView(R2.id.btn_add_clock)
    Button btnAddClock;
    @BindView(R2.id.rl_no_quick)
    RelativeLayout rlNoQuick;
    @BindView(R2.id.rl_quick_list)
    RecyclerView mRecyclerView;
    private QuickListAdapter mQuickListAdapter;
    /**
     * The last list from the presenter. Adapter positions index into it.
     */
    private List<QuickListResult> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before the first load, because setData writes to mQuickListAdapter
        // and would fail while it is still null.
        initView();
        mPresenter.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android also calls onResume right after onCreate, so the first launch requests data
        // twice; this call also makes every return to the screen request fresh data.
        mPresenter.getData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mQuickListAdapter = new QuickListAdapter(this, this);
        mRecyclerView.setAdapter(mQuickListAdapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_instruction;
    }

    @Override
    public QuickInstructionContact.QuickInstructionPresenter initPresenter() {
        return new QuickInstructionPresenter(this, this);
    }

    @Override
    public void setData(List<QuickListResult> data) {
        // On null or empty data the empty view is shown and the adapter and list are cleared.
        if (data != null && data.size() > 0) {
            rlNoQuick.setVisibility(View.GONE);
            // The adapter and list get the same reference, so a position the adapter reports maps
            // directly onto list.
            mQuickListAdapter.setArrayList(data);
            list = data;
        } else {
            rlNoQuick.setVisibility(View.VISIBLE);
            // list is replaced as well, so a position can never pick up a stale entry from an
            // earlier load.
            list = new ArrayList<>();
            mQuickListAdapter.setArrayList(list);
        }
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        Log.d(TAG, "onAddViewClicked");
        ARouter.getInstance().
                build("/device/activity/QuickCreateActivity").navigation();
    }


    /**
     * Both this button and the header add area open the create screen with no extra, unlike
     * onItemOnClick.
     */
    @OnClick(R2.id.btn_add_clock)
    public void onBtnAddViewClicked() {
        Log.d(TAG, "onAddViewClicked");
        ARouter.getInstance().
                build("/device/activity/QuickCreateActivity").navigation();
    }

    @Override
    public void onItemOnClick(int position) {
        Log.d(TAG, "onItemOnClick: " + position);
        // The tapped entry is passed as a Serializable under the key "sampleright". list stays
        // null until setData first runs, so this relies on the adapter having no rows before then.
        ARouter.getInstance().
                build("/device/activity/QuickCreateActivity")
                .withSerializable("sampleright", list.get(position))
                .navigation();
    }


    @Override
    public void onItemDeleteClick(int position) {
        Log.d(TAG, "onItemDeleteClick: " + position);
        // Only the instruction id and the RecyclerView go to the presenter. Nothing here removes
        // the entry from list or the adapter.
        mPresenter.showDeleteDialog(list.get(position).getInstructionId(), mRecyclerView);
        // Asks the RecyclerView to rebind this row from its data.
        mQuickListAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
