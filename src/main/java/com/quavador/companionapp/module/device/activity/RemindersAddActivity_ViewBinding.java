/*
 * Binds RemindersAddActivity's seven view fields, a text watcher on the reminder edit text and
 * four click handlers, and unbind removes each of them. The time and repeat items are both fields
 * and click targets. R.id.back and R.id.ll_alarm_clock_add are click-only, going to
 * onBackViewClicked and onSaveViewClicked. The same ids go to different methods in
 * RemindersActivity's binding.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class RemindersAddActivity_ViewBinding implements Unbinder {
  private RemindersAddActivity target;

  private View view1096;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view1096TextWatcher;

  private View view1024;

  private View view1025;

  private View view1034;

  private View view1035;

  @UiThread
  public RemindersAddActivity_ViewBinding(RemindersAddActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindersAddActivity_ViewBinding(final RemindersAddActivity target, View source) {
    this.target = target;

    View view;
    target.ctAddReminders = Utils.findRequiredViewAsType(source, R.id.ct_add_reminders, "field 'ctAddReminders'", CommonTitle.class);
    // One lookup serves both the EmojiEditText field and the watcher. castView fails if the view
    // at this id is not an EmojiEditText.
    view = Utils.findRequiredView(source, R.id.et_add_reminders, "field 'etAddReminders' and method 'afterTextChanged'");
    target.etAddReminders = Utils.castView(view, R.id.et_add_reminders, "field 'etAddReminders'", EmojiEditText.class);
    view1096 = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty to satisfy
    // the TextWatcher interface. The view is cast to TextView, where addTextChangedListener is
    // declared.
    view1096TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view1096TextWatcher);
    target.mTextViewNumber = Utils.findRequiredViewAsType(source, R.id.add_reminders_number, "field 'mTextViewNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime' and method 'onViewClicked'");
    target.sivAddRemindersTime = Utils.castView(view, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime'", SimpleItemView.class);
    view1024 = view;
    // Debounced, so a click that arrives while a previous one is still pending is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flAddReminders = Utils.findRequiredViewAsType(source, R.id.fl_add_reminders, "field 'flAddReminders'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat' and method 'onRepeatViewClicked'");
    target.sivAddRemindersRepeat = Utils.castView(view, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat'", SimpleItemView.class);
    view1025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_add_reminders, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view1034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSaveViewClicked'");
    view1035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersAddActivity target = this.target;
    // The first call nulls target, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first. The views held in view1096 and the other fields
    // here are then used to detach listeners, so these must still be set when this runs.
    target.ctAddReminders = null;
    target.etAddReminders = null;
    target.mTextViewNumber = null;
    target.sivAddRemindersTime = null;
    target.flAddReminders = null;
    target.sivAddRemindersRepeat = null;
    target.mRecyclerView = null;

    ((TextView) view1096).removeTextChangedListener(view1096TextWatcher);
    view1096TextWatcher = null;
    view1096 = null;
    // Each click listener is set to null on the exact view it was attached to before the reference
    // is dropped.
    view1024.setOnClickListener(null);
    view1024 = null;
    view1025.setOnClickListener(null);
    view1025 = null;
    view1034.setOnClickListener(null);
    view1034 = null;
    view1035.setOnClickListener(null);
    view1035 = null;
  }
}
