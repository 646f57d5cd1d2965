/*
 * Binds RemindersActivity's six view fields and three click handlers from a view tree, and unbind
 * undoes both. R.id.btn_add_reminders is both a field and a click target. R.id.back and
 * R.id.ll_alarm_clock_add are bound only as click targets, to onViewClicked and onAddViewClicked.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class RemindersActivity_ViewBinding implements Unbinder {
  private RemindersActivity target;

  private View view1033;

  private View view1034;

  private View view1035;

  @UiThread
  public RemindersActivity_ViewBinding(RemindersActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindersActivity_ViewBinding(final RemindersActivity target, View source) {
    this.target = target;

    View view;
    target.ctReminders = Utils.findRequiredViewAsType(source, R.id.ct_reminders, "field 'ctReminders'", CommonTitle.class);
    target.tvNoRemindersMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg, "field 'tvNoRemindersMsg'", TextView.class);
    target.tvNoRemindersMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg1, "field 'tvNoRemindersMsg1'", TextView.class);
    // One findRequiredView lookup serves both the field and the listener, and castView then checks
    // the type. The description string names both uses, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_add_reminders, "field 'btnAddReminders' and method 'onAddRemindersViewClicked'");
    target.btnAddReminders = Utils.castView(view, R.id.btn_add_reminders, "field 'btnAddReminders'", Button.class);
    // Each clickable view is kept in its own field so unbind can clear exactly the listeners set
    // here.
    view1033 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
    // debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRemindersViewClicked();
      }
    });
    target.rlNoReminders = Utils.findRequiredViewAsType(source, R.id.rl_no_reminders, "field 'rlNoReminders'", RelativeLayout.class);
    target.rlRemindersList = Utils.findRequiredViewAsType(source, R.id.rl_reminders_list, "field 'rlRemindersList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view1034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    view1035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersActivity target = this.target;
    // The first call nulls target, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctReminders = null;
    target.tvNoRemindersMsg = null;
    target.tvNoRemindersMsg1 = null;
    target.btnAddReminders = null;
    target.rlNoReminders = null;
    target.rlRemindersList = null;

    // The listeners are removed from the views themselves. Nulling the fields alone would leave
    // each view holding the activity through its anonymous listener.
    view1033.setOnClickListener(null);
    view1033 = null;
    view1034.setOnClickListener(null);
    view1034 = null;
    view1035.setOnClickListener(null);
    view1035 = null;
  }
}
