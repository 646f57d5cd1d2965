/*
 * Lets the user compose a new reminder: a text of up to 50 characters with a live counter, a time
 * and a repeat option picked from lists, and a grid of selectable cards. The activity holds only
 * views. RemindersAddPresenter owns the pickers and the lists, reads the edit text, frame layout
 * and repeat item through the getters, fills the grid through setData and performs save. The time,
 * repeat, back and save actions all hide the soft keyboard first.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.RemindersAddItemAdapter;
import com.quavador.companionapp.module.device.contact.RemindersAddContact;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.presenter.RemindersAddPresenter;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.companionapp.module.device.widget.InputLengthFilter;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/device/activity/RemindersAddActivity")
public class RemindersAddActivity extends BaseActivity<RemindersAddContact.RemindersAddPresenter> implements RemindersAddContact.RemindersAddView {

    private static final String TAG = "RemindersAddActivity";
    @BindView(R.id.ct_add_reminders)
    CommonTitle ctAddReminders;
    @BindView(R.id.et_add_reminders)
    EmojiEditText etAddReminders;
    @BindView(R.id.add_reminders_number)
    TextView mTextViewNumber;
    @BindView(R.id.siv_add_reminders_time)
    SimpleItemView sivAddRemindersTime;
    @BindView(R.id.fl_add_reminders)
    FrameLayout flAddReminders;
    @BindView(R.id.siv_add_reminders_repeat)
    SimpleItemView sivAddRemindersRepeat;
    @BindView(R.id.rl_add_reminders)
    RecyclerView mRecyclerView;
    private RemindersAddItemAdapter mRemindersAddItemAdapter;

    /**
     * The same value goes to both GridLayoutManager and GridSpacingItemDecoration.
     */
    int spanCount = 3; // 3 columns
    /**
     * Converted to pixels with DpUtils.dp2px in initView before use.
     */
    int spacing = 12;//dp
    boolean includeEdge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        mPresenter.initTimePicker();
        sivAddRemindersTime.setRightText(getString(R.string.reminders_specify_time));
        // Shows the first repeat option's card number as the default label. getRepeatArrayList
        // must return at least one entry, or get(0) throws IndexOutOfBoundsException.
        sivAddRemindersRepeat.setRightText(mPresenter.getRepeatArrayList().get(0).getCardNo());
        // InputLengthFilter caps input at 50, the same limit the counter text shows.
        etAddReminders.setFilters(new InputFilter[]{new InputLengthFilter(this, 50)});
        GridLayoutManager layoutManager = new GridLayoutManager(RemindersAddActivity.this, spanCount);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DpUtils.dp2px(this, spacing), includeEdge));
        mRecyclerView.setLayoutManager(layoutManager);
        mRemindersAddItemAdapter = new RemindersAddItemAdapter(this);
        mRecyclerView.setAdapter(mRemindersAddItemAdapter);
        mRemindersAddItemAdapter.setOnItemClickListener(new RemindersAddItemAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The selection is recorded in the adapter first. The presenter then decides the
                // time picker's visibility from the tapped position and the RecyclerView.
                mRemindersAddItemAdapter.setSelectedPos(position);
                mPresenter.timePickerViewVisibility(position, mRecyclerView);
            }
        });
        // Called last, after the adapter exists, because the presenter answers through setData,
        // which uses mRemindersAddItemAdapter.
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reminders_add;
    }

    @Override
    public RemindersAddContact.RemindersAddPresenter initPresenter() {
        return new RemindersAddPresenter(this, this);
    }

    @Override
    public void setData(ArrayList<CardBean> data) {
        mRemindersAddItemAdapter.setArrayList(data);
    }

    @Override
    public FrameLayout getAddRemindersFrameLayout() {
        return flAddReminders;
    }

    @Override
    public EmojiEditText getEditEvent() {
        return etAddReminders;
    }

    @Override
    public SimpleItemView getSimpleRepeat() {
        return sivAddRemindersRepeat;
    }

    @OnClick(R.id.siv_add_reminders_time)
    public void onViewClicked() {
        com.quavador.companionapp.sdk.util.Utils.hideKeyboard(etAddReminders);
        // The same initCustomOptionPicker serves both items; only the target view and the list
        // differ.
        mPresenter.initCustomOptionPicker(sivAddRemindersTime, mPresenter.getTimeArrayList());
    }

    @OnClick(R.id.siv_add_reminders_repeat)
    public void onRepeatViewClicked() {
        com.quavador.companionapp.sdk.util.Utils.hideKeyboard(etAddReminders);
        mPresenter.initCustomOptionPicker(sivAddRemindersRepeat, mPresenter.getRepeatArrayList());
    }

    @OnTextChanged(value = R.id.et_add_reminders,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged s = " + s);
        // Shows the current length over the limit; for example, 12 typed characters display
        // "12/50".
        mTextViewNumber.setText(String.format("%s/50", s.length()));
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        com.quavador.companionapp.sdk.util.Utils.hideKeyboard(etAddReminders);
        finish();
    }

    @OnClick(R.id.ll_alarm_clock_add)
    public void onSaveViewClicked() {
        // When ClickUtil.isFastClick returns true the tap is dropped and save is not called, so
        // rapid taps do not save twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        com.quavador.companionapp.sdk.util.Utils.hideKeyboard(etAddReminders);
        mPresenter.save();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the activity leaves the foreground, not only when back is
        // pressed.
        com.quavador.companionapp.sdk.util.Utils.hideKeyboard(etAddReminders);
    }
}
