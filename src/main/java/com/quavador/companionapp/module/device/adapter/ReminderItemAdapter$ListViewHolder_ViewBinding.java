/*
 * Fills the five view fields of a ReminderItemAdapter.ListViewHolder from its row view and clears
 * them again. The constructor must run with the inflated row before any of the holder's views are
 * read. unbind may then run once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class ReminderItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and a later unbind uses that null to detect a
   * repeat call.
   */
  private ReminderItemAdapter.ListViewHolder target;

  @UiThread
  public ReminderItemAdapter$ListViewHolder_ViewBinding(ReminderItemAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or if the view found has another type. The
    // quoted field name goes into that error message.
    target.tvDateReminder = Utils.findRequiredViewAsType(source, R.id.tv_date_reminder, "field 'tvDateReminder'", TextView.class);
    target.tvTimeReminder = Utils.findRequiredViewAsType(source, R.id.tv_time_reminder, "field 'tvTimeReminder'", TextView.class);
    target.tvEventReminder = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder, "field 'tvEventReminder'", TextView.class);
    target.ivReminderDel = Utils.findRequiredViewAsType(source, R.id.iv_reminder_del, "field 'ivReminderDel'", ImageView.class);
    target.llReminderDel = Utils.findRequiredViewAsType(source, R.id.ll_reminder_del, "field 'llReminderDel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderItemAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateReminder = null;
    target.tvTimeReminder = null;
    target.tvEventReminder = null;
    target.ivReminderDel = null;
    target.llReminderDel = null;
  }
}
