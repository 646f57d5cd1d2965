/*
 * Shows the reminder list, switching between a sorted RecyclerView and an empty-state layout, and
 * forwards add and delete actions. Each onResume asks the presenter for data. The list arrives
 * through the view callback setData, which updates the views on the UI thread. A long press opens
 * a shared delete popup. Both that popup and the adapter's delete callback pass the adapter and
 * row position to the presenter's getNotifyData.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.ItemDelPopWindow;
import com.quavador.companionapp.module.commonui.SpacesItemDecoration;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.companionapp.module.device.contact.RemindersContact;
import com.quavador.companionapp.module.device.presenter.RemindersPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.List;

@Route(path = "/device/activity/RemindersActivity")
public class RemindersActivity extends BaseActivity<RemindersContact.RemindersPresenter>
        implements RemindersContact.RemindersView, ReminderItemAdapter.ReminderItemAdapterListener {

    private static final String TAG = "RemindersActivity";
    @BindView(R.id.ct_reminders)
    CommonTitle ctReminders;
    @BindView(R.id.tv_no_reminders_msg)
    TextView tvNoRemindersMsg;
    @BindView(R.id.tv_no_reminders_msg1)
    TextView tvNoRemindersMsg1;
    @BindView(R.id.btn_add_reminders)
    Button btnAddReminders;
    @BindView(R.id.rl_no_reminders)
    RelativeLayout rlNoReminders;
    @BindView(R.id.rl_reminders_list)
    RecyclerView rlRemindersList;
    private ReminderItemAdapter mReminderItemAdapter;
    private ItemDelPopWindow mItemDelPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlRemindersList.setLayoutManager(linearLayoutManager);
        // The 9dp gap between rows is converted to pixels for the device's screen density.
        rlRemindersList.addItemDecoration(new SpacesItemDecoration(DpUtils.dp2px(this, 9)));
        // The activity is both the context and the listener, so the adapter's click, long-click
        // and delete events come back to the methods below.
        mReminderItemAdapter = new ReminderItemAdapter(this, this);
        rlRemindersList.setAdapter(mReminderItemAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate refreshes the list each time the screen returns
        // to the foreground, for example after the add screen closes.
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reminders;
    }

    @Override
    public RemindersContact.RemindersPresenter initPresenter() {
        return new RemindersPresenter(this, this);
    }

    @Override
    public void setData(final List<ScheduleDateBean> listScheduleDate) {
        // setData may be called off the main thread, so all view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list and an empty list both fall through to the empty-state layout.
                if (listScheduleDate != null && listScheduleDate.size() > 0) {
                    Log.d(TAG, "listScheduleDate = " + listScheduleDate.toString());
                    rlRemindersList.setVisibility(View.VISIBLE);
                    rlNoReminders.setVisibility(View.GONE);
                    // Sorts the caller's list in place by the natural ordering of ScheduleDateBean
                    // before the adapter receives it.
                    Collections.sort(listScheduleDate);
                    mReminderItemAdapter.setArrayList(listScheduleDate);
                } else {
                    rlRemindersList.setVisibility(View.GONE);
                    rlNoReminders.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The title passed through the view contract is ignored.
     */
    @Override
    public void setTitle(String s) {

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The header add control and the empty-state button both open the same add screen.
     */
    @OnClick(R.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        ARouter.getInstance().build("/device/activity/RemindersAddActivity").navigation();
    }

    @OnClick(R.id.btn_add_reminders)
    public void onAddRemindersViewClicked() {
        ARouter.getInstance().build("/device/activity/RemindersAddActivity").navigation();
    }

    /**
     * A short tap on a reminder does nothing. Only a long press leads to deletion.
     */
    @Override
    public void reminderItemOnClick(int position) {
    }

    @Override
    public void reminderItemOnLongClick(int position) {
        Log.d(TAG, "reminderItemOnLongClick  = " + position);//长按删除
        showPopWindows(position);
    }

    @Override
    public void deleteOnClick(int position) {
        mPresenter.getNotifyData(mReminderItemAdapter, position);
    }

    private void showPopWindows(final int position) {
        // The popup is anchored to the row view currently laid out at this adapter position.
        View pos = rlRemindersList.getLayoutManager().findViewByPosition(position);
        // One popup is created lazily and reused for every long press.
        if (mItemDelPopWindow == null) {
            mItemDelPopWindow = new ItemDelPopWindow(RemindersActivity.this);
        }
        mItemDelPopWindow.show(pos);
        // The click listener is replaced on every show, so it always captures the position of the
        // latest long-pressed row.
        mItemDelPopWindow.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemDelPopWindow.hide();
                mPresenter.getNotifyData(mReminderItemAdapter, position);
            }
        });
    }
}
