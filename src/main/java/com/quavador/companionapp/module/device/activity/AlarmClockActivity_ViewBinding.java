/*
 * Ties AlarmClockActivity to its layout. The constructor finds each required view by id, fills the
 * activity's fields, and attaches debounced click listeners for the add button, the back view and
 * the add row; unbind clears the fields and listeners. Binding runs once on the UI thread after
 * the layout is set, and unbind may be called only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AlarmClockActivity_ViewBinding implements Unbinder {
  private AlarmClockActivity target;

  private View btnAddClockView;

  private View backView;

  private View llAlarmClockAddView;

  @UiThread
  public AlarmClockActivity_ViewBinding(AlarmClockActivity target) {
    // Uses the decor view so that lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockActivity_ViewBinding(final AlarmClockActivity target, View source) {
    this.target = target;

    View view;
    target.ctAlarmClock = Utils.findRequiredViewAsType(source, R.id.ct_alarm_clock, "field 'ctAlarmClock'", CommonTitle.class);
    // btn_add_clock is both a field and a click target, so one lookup serves both. The quoted text
    // names both in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_add_clock, "field 'btnAddClock' and method 'onBtnAddViewClicked'");
    target.btnAddClock = Utils.castView(view, R.id.btn_add_clock, "field 'btnAddClock'", Button.class);
    btnAddClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddViewClicked();
      }
    });
    // The list and the empty-state panel get no listeners; setData only toggles their visibility.
    target.rlNoAlarmClock = Utils.findRequiredViewAsType(source, R.id.rl_no_alarm_clock, "field 'rlNoAlarmClock'", RelativeLayout.class);
    target.rlAlarmList = Utils.findRequiredViewAsType(source, R.id.rl_alarm_list, "field 'rlAlarmList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    llAlarmClockAddView = view;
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
    AlarmClockActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAlarmClock = null;
    target.btnAddClock = null;
    target.rlNoAlarmClock = null;
    target.rlAlarmList = null;

    // Removing the listeners drops the views' references to the activity.
    btnAddClockView.setOnClickListener(null);
    btnAddClockView = null;
    backView.setOnClickListener(null);
    backView = null;
    llAlarmClockAddView.setOnClickListener(null);
    llAlarmClockAddView = null;
  }
}
