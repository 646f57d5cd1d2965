/*
 * Wires the reminders list screen's views into RemindersActivity fields. It routes three clicks
 * (the add-reminders button, back, and the add entry) to the activity's handlers through
 * debouncing listeners. Every lookup is required, so the constructor fails if an id is missing
 * from the bound layout. unbind() nulls the fields, detaches the listeners and may run only once.
 */
package com.quavador.dev.assistant.ui.remind;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.widget.CommonTitle;

/**
 * 提醒
 **/

public class RemindersActivity_ViewBinding implements Unbinder {
  private RemindersActivity target;

  /**
   * Click sources are kept here so unbind() can detach their listeners; back and the add entry
   * bind only methods, so no activity field holds them.
   */
  private View viewAdd;
  private View viewAddReminders;
  private View viewBack;

  public RemindersActivity_ViewBinding(RemindersActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RemindersActivity_ViewBinding(final RemindersActivity target, View source) {
    this.target = target;

    View view;
    target.ctReminders = Utils.findRequiredViewAsType(source, R.id.ct_reminders, "field 'ctReminders'", CommonTitle.class);
    target.tvNoRemindersMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg, "field 'tvNoRemindersMsg'", TextView.class);
    target.tvNoRemindersMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg1, "field 'tvNoRemindersMsg1'", TextView.class);
    // The add-reminders button is both a field and a click source. It is found once as a plain
    // View, cast for the field and kept in viewAddReminders for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_add_reminders, "field 'btnAddReminders' and method 'onAddRemindersViewClicked'");
    target.btnAddReminders = Utils.castView(view, R.id.btn_add_reminders, "field 'btnAddReminders'", Button.class);
    viewAddReminders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRemindersViewClicked();
      }
    });
    target.rlNoReminders = Utils.findRequiredViewAsType(source, R.id.rl_no_reminders, "field 'rlNoReminders'", RelativeLayout.class);
    target.rlRemindersList = Utils.findRequiredViewAsType(source, R.id.rl_reminders_list, "field 'rlRemindersList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemindersActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctReminders = null;
    target.tvNoRemindersMsg = null;
    target.tvNoRemindersMsg1 = null;
    target.btnAddReminders = null;
    target.rlNoReminders = null;
    target.rlRemindersList = null;

    // Listeners are removed because each anonymous listener holds the activity; clearing them lets
    // the views stop referencing it.
    viewAddReminders.setOnClickListener(null);
    viewAddReminders = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
