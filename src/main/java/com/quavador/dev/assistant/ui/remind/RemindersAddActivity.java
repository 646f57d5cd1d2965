/*
 * Screen for creating a reminder, with a text field capped at 50 characters and a live count, a
 * time row, a repeat row, and a three-column grid of options. A RemindersAddPresenter owns the
 * option lists and pickers. onCreate sets the layout, binds views, creates the presenter and then
 * runs initView, which prepares the time picker, shows default labels, sets up the grid and asks
 * the presenter for data. The presenter returns the grid options through setData. Grid taps mark
 * the selection in the adapter and pass the position to the presenter; save goes to the presenter
 * after a fast-click check.
 */
package com.quavador.dev.assistant.ui.remind;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.DpUtils;
import com.quavador.dev.assistant.common.Util;
import com.quavador.dev.assistant.ui.BaseActivity;
import com.quavador.dev.assistant.ui.alarm.SimpleItemView;
import com.quavador.dev.assistant.ui.widget.ClickUtil;
import com.quavador.dev.assistant.ui.widget.CommonTitle;
import com.quavador.dev.assistant.ui.widget.EmojiEditText;
import com.quavador.dev.assistant.ui.widget.GridSpacingItemDecoration;
import com.quavador.dev.assistant.ui.widget.InputLengthFilter;
import com.quavador.dev.core.common.ALog;

import java.util.ArrayList;

public class RemindersAddActivity extends BaseActivity implements RemindersAddContact.RemindersAddView {
  private static final String TAG = RemindersAddActivity.class.getSimpleName();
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

  private RemindersAddPresenter mPresenter;
  private RemindersAddItemAdapter mRemindersAddItemAdapter;
  /**
   * Grid layout values: three columns, 12 dp between cells (converted to pixels when used), and no
   * spacing on the outer edges.
   */
  int spanCount = 3;          // 有多少列
  int spacing = 12;          //距离单位是dp
  boolean includeEdge = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reminders_add);
    ButterKnife.bind(this);
    mPresenter = new RemindersAddPresenter(this, this);
    initView();
  }

  private void initView() {
    mPresenter.initTimePicker();
    sivAddRemindersTime.setRightText(getString(R.string.reminders_specify_time));
    // The repeat row starts with the first entry of the presenter's repeat list, so that list must
    // be non-empty when initView runs.
    sivAddRemindersRepeat.setRightText(mPresenter.getRepeatArrayList().get(0).getCardNo());

    // Input is limited to 50 by InputLengthFilter; the counter in afterTextChanged shows the same
    // limit of 50.
    etAddReminders.setFilters(new InputFilter[]{new InputLengthFilter(this, 50)});

    GridLayoutManager manager = new GridLayoutManager(this, spanCount);
    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DpUtils.dp2px(this, spacing), includeEdge));
    mRecyclerView.setLayoutManager(manager);
    mRemindersAddItemAdapter = new RemindersAddItemAdapter(this);
    mRecyclerView.setAdapter(mRemindersAddItemAdapter);
    mRemindersAddItemAdapter.setOnItemClickListener(new RemindersAddItemAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // The selection is updated before the presenter is told, so the highlighted cell matches
        // the position the presenter acts on.
        mRemindersAddItemAdapter.setSelectedPos(position);
        mPresenter.timePickerViewVisibility(position, mRecyclerView);
      }
    });

    // Called last, after the adapter is attached, so data passed back through setData has an
    // adapter to fill.
    mPresenter.getData();
  }

  @Override
  public void setData(ArrayList<CardBean> arrayList) {
    mRemindersAddItemAdapter.setArrayList(arrayList);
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
    Util.hideKeyboard(etAddReminders);
    // The keyboard is hidden before the picker opens so the picker is not covered.
    mPresenter.initCustomOptionPicker(sivAddRemindersTime, mPresenter.getTimeArrayList());
  }

  @OnClick(R.id.siv_add_reminders_repeat)
  public void onRepeatViewClicked() {
    Util.hideKeyboard(etAddReminders);
    mPresenter.initCustomOptionPicker(sivAddRemindersRepeat, mPresenter.getRepeatArrayList());
  }

  @OnTextChanged(value = R.id.et_add_reminders, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterTextChanged(
      Editable s
  ) {
    ALog.d(TAG, "afterTextChanged s = " + s);
    // The count is the current text length over the fixed limit; for example, 12 characters shows
    // "12/50".
    mTextViewNumber.setText(String.format("%s/50", s.length()));
  }

  @OnClick(R.id.back)
  public void onBackViewClicked() {
    Util.hideKeyboard(etAddReminders);
    finish();
  }

  @OnClick(R.id.ll_alarm_clock_add)
  public void onSaveViewClicked() {
    // A rapid repeat tap returns early, so save is not issued twice in quick succession.
    if (ClickUtil.isFastClick()) return;
    Util.hideKeyboard(etAddReminders);
    mPresenter.save();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Hiding the keyboard on stop keeps it from staying up once this screen is no longer visible.
    Util.hideKeyboard(etAddReminders);
  }
}
