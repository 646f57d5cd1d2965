/*
 * Connects AddAlarmClockActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and attaches click listeners that call the activity's
 * handlers; unbind reverses all of it. Binding must run on the UI thread after the layout is set,
 * and unbind may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class AddAlarmClockActivity_ViewBinding implements Unbinder {
  private AddAlarmClockActivity target;

  private View sivClockRepeatView;

  private View sivClockNoteView;

  private View backView;

  private View llAlarmClockAddView;

  @UiThread
  public AddAlarmClockActivity_ViewBinding(AddAlarmClockActivity target) {
    // Binding against the window's decor view lets the lookups search everything the activity has
    // placed in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmClockActivity_ViewBinding(final AddAlarmClockActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.ctAddAlarm = Utils.findRequiredViewAsType(source, R.id.ct_add_alarm, "field 'ctAddAlarm'", CommonTitle.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker_add_alarm, "field 'mTimePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.siv_clock_repeat, "field 'sivClockRepeat' and method 'onRepeatViewClicked'");
    target.sivClockRepeat = Utils.castView(view, R.id.siv_clock_repeat, "field 'sivClockRepeat'", SimpleItemView.class);
    sivClockRepeatView = view;
    // DebouncingOnClickListener ignores a click that arrives while another such click is still
    // pending, so a quick double tap opens one repeat screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_clock_note, "field 'sivClockNote' and method 'onNoteViewClicked'");
    target.sivClockNote = Utils.castView(view, R.id.siv_clock_note, "field 'sivClockNote'", SimpleItemView.class);
    sivClockNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteViewClicked();
      }
    });
    // back and ll_alarm_clock_add are kept only so their listeners can be removed later; the
    // activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onTvRightBackViewClicked'");
    llAlarmClockAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRightBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmClockActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAddAlarm = null;
    target.mTimePicker = null;
    target.sivClockRepeat = null;
    target.sivClockNote = null;

    // Removing the listeners drops the views' references to the activity after unbinding.
    sivClockRepeatView.setOnClickListener(null);
    sivClockRepeatView = null;
    sivClockNoteView.setOnClickListener(null);
    sivClockNoteView = null;
    backView.setOnClickListener(null);
    backView = null;
    llAlarmClockAddView.setOnClickListener(null);
    llAlarmClockAddView = null;
  }
}
