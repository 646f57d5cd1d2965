/*
 * Shows the saved alarms as a vertical list, or an empty-state panel when there are none, and
 * opens the add-alarm screen from either of two buttons. The presenter loads alarms on every
 * resume and delivers them through setData, so the list refreshes after returning from
 * AddAlarmClockActivity. A delete can come from the adapter's delete callback or from a long-press
 * popup. Both paths hand the adapter and the row position to the presenter's getNotifyData.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.drawable.Drawable;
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
import com.quavador.companionapp.module.commonui.ItemDelPopWindow;
import com.quavador.companionapp.module.commonui.SimpleListItemDecoration;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.companionapp.module.device.contact.AlarmClockContact;
import com.quavador.companionapp.module.device.presenter.AlarmClockPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.List;

@Route(path = "/device/activity/AlarmClockActivity")
public class AlarmClockActivity extends BaseActivity<AlarmClockContact.AlarmClockPresenter>
        implements AlarmClockContact.AlarmClockView, AlarmListItemAdapter.AlarmListItemAdapterListener {
    private static final String TAG = AlarmClockActivity.class.getSimpleName();
    @BindView(R2.id.ct_alarm_clock)
    CommonTitle ctAlarmClock;
    @BindView(R2.id.btn_add_clock)
    Button btnAddClock;
    @BindView(R2.id.rl_no_alarm_clock)
    RelativeLayout rlNoAlarmClock;
    @BindView(R2.id.rl_alarm_list)
    RecyclerView rlAlarmList;

    private AlarmListItemAdapter mAlarmListItemAdapter;
    /**
     * Made on the first long press and then reused. Its delete listener is replaced on every show,
     * so it acts on the row last long-pressed.
     */
    private ItemDelPopWindow mItemDelPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up alarms added on screens opened from this
        // one.
        mPresenter.getData();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        SimpleListItemDecoration simpleListItemDecoration = new SimpleListItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.shape_divider_line);
        simpleListItemDecoration.setDrawable(dividerDrawable);
        rlAlarmList.addItemDecoration(simpleListItemDecoration);
        rlAlarmList.setLayoutManager(manager);
        mAlarmListItemAdapter = new AlarmListItemAdapter(this, this);
        rlAlarmList.setAdapter(mAlarmListItemAdapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    public AlarmClockContact.AlarmClockPresenter initPresenter() {
        return new AlarmClockPresenter(this, this);
    }

    @Override
    public void setData(List<AlarmDateBean> listAlarmDate) {
        // Posted to the UI thread so the presenter may deliver results from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listAlarmDate != null && listAlarmDate.size() > 0) {
                    rlAlarmList.setVisibility(View.VISIBLE);
                    rlNoAlarmClock.setVisibility(View.GONE);
                    // Sorts the passed list in place by AlarmDateBean's own ordering, so the
                    // caller's list is reordered too, before the adapter receives it.
                    Collections.sort(listAlarmDate);
                    mAlarmListItemAdapter.setArrayList(listAlarmDate);
                } else {
                    rlAlarmList.setVisibility(View.GONE);
                    rlNoAlarmClock.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        Log.d(TAG, "onAddViewClicked");
        // No request code is used; a new alarm shows up through the onResume reload, not through a
        // result.
        ARouter.getInstance()
                .build("/device/activity/AddAlarmClockActivity")
                .navigation();
    }

    @OnClick(R2.id.btn_add_clock)
    public void onBtnAddViewClicked() {
        Log.d(TAG, "onBtnAddViewClicked");
        ARouter.getInstance()
                .build("/device/activity/AddAlarmClockActivity")
                .navigation();
    }

    @Override
    public void alarmListItemOnClick(int position) {
        // Row taps and, below, switch toggles are only logged.
        Log.d(TAG, "alarmListItemOnClick  = " + position);
    }

    @Override
    public void alarmListItemOnLongClick(int position) {
        Log.d(TAG, "alarmListItemOnLongClick  = " + position);
        showPopWindows(position);
    }

    @Override
    public void alarmListDeleteClick(int position) {
        Log.d(TAG, "position = " + position);
        mPresenter.getNotifyData(mAlarmListItemAdapter, position);
    }

    @Override
    public void onSwitchItemClick(int position, boolean isChecked) {
        Log.d(TAG, "onSwitchItemClick position = " + position + " , isChecked = " + isChecked);
    }

    private void showPopWindows(final int position) {
        // The long-pressed row is on screen, so its view can be found by position and used as the
        // popup's anchor.
        View view = rlAlarmList.getLayoutManager().findViewByPosition(position);
        if (mItemDelPopWindow == null) {
            mItemDelPopWindow = new ItemDelPopWindow(this);
        }
        mItemDelPopWindow.show(view);
        mItemDelPopWindow.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is hidden before the presenter call. The position is the one captured
                // from the long press that opened it.
                mItemDelPopWindow.hide();
                mPresenter.getNotifyData(mAlarmListItemAdapter, position);
            }
        });
    }
}
