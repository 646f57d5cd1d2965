/*
 * Binds an AlarmRepeatActivity's title and list fields to views found under a root view, and
 * routes clicks on the back and right-text views to the activity's handlers through debouncing
 * listeners. unbind reverses all of this. It clears the target first, so a second unbind call
 * throws.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  private AlarmRepeatActivity target;

  private View view2131492914;

  private View view2131493464;

  @UiThread
  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRepeatActivity_ViewBinding(final AlarmRepeatActivity target, View source) {
    this.target = target;

    View view;
    target.ctAlarmRepeat = Utils.findRequiredViewAsType(source, R.id.ct_alarm_repeat, "field 'ctAlarmRepeat'", CommonTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The clicked views are kept in fields only so unbind can detach their listeners later.
    view2131492914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightTVViewClicked'");
    view2131493464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTVViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatActivity target = this.target;
    // Guards against unbinding twice, which would otherwise null-dereference the already cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAlarmRepeat = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // target activity.
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
    view2131493464.setOnClickListener(null);
    view2131493464 = null;
  }
}
