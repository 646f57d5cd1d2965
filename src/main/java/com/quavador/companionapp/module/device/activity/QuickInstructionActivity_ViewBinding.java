/*
 * Butter Knife binding for QuickInstructionActivity. It looks up the title, add button,
 * placeholder and list by id in source and stores them in the activity's fields. It also connects
 * three click targets to the activity's @OnClick methods, and unbind clears fields and listeners
 * once.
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

public class QuickInstructionActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private QuickInstructionActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View btnAddClockView;

  private View backView;

  private View addView;

  @UiThread
  public QuickInstructionActivity_ViewBinding(QuickInstructionActivity target) {
    // The default source is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickInstructionActivity_ViewBinding(final QuickInstructionActivity target, View source) {
    this.target = target;

    View view;
    target.ctQuick = Utils.findRequiredViewAsType(source, R.id.ct_quick, "field 'ctQuick'", CommonTitle.class);
    // The add button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_add_clock, "field 'btnAddClock' and method 'onBtnAddViewClicked'");
    target.btnAddClock = Utils.castView(view, R.id.btn_add_clock, "field 'btnAddClock'", Button.class);
    btnAddClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddViewClicked();
      }
    });
    // No listener: the placeholder and list are plain fields.
    target.rlNoQuick = Utils.findRequiredViewAsType(source, R.id.rl_no_quick, "field 'rlNoQuick'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_quick_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    // Both this view and the add button open QuickCreateActivity without an entry.
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    addView = view;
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
    QuickInstructionActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctQuick = null;
    target.btnAddClock = null;
    target.rlNoQuick = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops their hold on the activity.
    btnAddClockView.setOnClickListener(null);
    btnAddClockView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
