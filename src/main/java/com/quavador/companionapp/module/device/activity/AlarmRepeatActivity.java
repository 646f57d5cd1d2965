/*
 * Lets the user choose repeat options for an alarm from a list, then returns the chosen repeat
 * name to the caller. The presenter fills the list through setData and receives the adapter on
 * each resume. Each row tap passes the tapped row to setRepeatCheck and then calls getRepeat.
 * Saving reads the repeat name from GlobalInfo, where AddAlarmClockActivity reset it to ring-once,
 * and returns it as the repeatStr extra.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.SimpleListItemDecoration;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.contact.AlarmRepeatContact;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.companionapp.module.device.presenter.AlarmRepeatPresenter;
import com.quavador.companionapp.module.device.utils.CustomLinearLayoutManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/device/activity/AlarmRepeatActivity")
public class AlarmRepeatActivity extends BaseActivity<AlarmRepeatContact.AlarmRepeatPresenter>
        implements AlarmRepeatContact.AlarmRepeatView, AlarmRepeatItemAdapter.SettingItemAdapterListener {
    private static final String TAG = AlarmRepeatActivity.class.getSimpleName();
    @BindView(R2.id.ct_alarm_repeat)
    CommonTitle ctAlarmRepeat;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set only by a non-empty setData; until then onItemClickUsing ignores taps.
     */
    private List<SettingsBean> listData;
    private AlarmRepeatItemAdapter mAlarmRepeatItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the adapter made in initView already exists when it is
        // passed here.
        mPresenter.intiRepeat(mAlarmRepeatItemAdapter);
    }

    private void initView() {
        ctAlarmRepeat.getRightText().setText(R.string.device_repeat_save);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setScrollEnabled(false);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(customLinearLayoutManager);

        SimpleListItemDecoration simpleListItemDecoration = new SimpleListItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.shape_divider_line);
        simpleListItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(simpleListItemDecoration);

        mAlarmRepeatItemAdapter = new AlarmRepeatItemAdapter(this, this);
        recyclerView.setAdapter(mAlarmRepeatItemAdapter);
        // Data is requested once, after the adapter is attached, so setData always has an adapter
        // to fill.
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_alarm_repeat;
    }

    @Override
    public AlarmRepeatContact.AlarmRepeatPresenter initPresenter() {
        return new AlarmRepeatPresenter(this, this);
    }

    @Override
    public void setData(List<SettingsBean> listData) {
        // A null or empty list is ignored, which leaves any earlier list and the adapter
        // unchanged.
        if (listData != null && listData.size() > 0) {
            this.listData = listData;
            Log.d(TAG, "listData = " + this.listData.toString());
            mAlarmRepeatItemAdapter.setArraylist(this.listData);
        }
    }

    @Override
    public AlarmRepeatItemAdapter getAlarmRepeatItemAdapter() {
        return mAlarmRepeatItemAdapter;
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_right)
    public void onRightTVViewClicked() {
        // Taken from GlobalInfo, not from the list. It is ring-once if nothing has changed it
        // since AddAlarmClockActivity's reset.
        String repeatStr = GlobalInfo.getRepeatName();

        Log.d(TAG, "repeatStr = " + repeatStr);
        Intent intent = new Intent();
        intent.putExtra("repeatStr", repeatStr);
        // Result code 1 is set, but AddAlarmClockActivity checks only its request code. Leaving
        // with back sets no data, so the caller receives null.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onItemClickUsing(int position) {
        if (listData != null) {
            Log.d(TAG, "listData = " + listData.size());
            // The adapter's position indexes listData directly; that works because setData gives
            // the adapter this same list.
            SettingsBean settingsBean = listData.get(position);
            mPresenter.setRepeatCheck(mAlarmRepeatItemAdapter, position, settingsBean);
            mPresenter.getRepeat();
        }
    }
}
