/*
 * Butter Knife binding for QuickCreateActivity. The constructor finds each required view by id in
 * source, casts it into the activity's field, and wires click listeners that call the activity's
 * @OnClick methods. unbind undoes both steps and may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class QuickCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private QuickCreateActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener; back and submit have no
   * activity field.
   */
  private View tvAddClaimView;

  private View llAddClaimView;

  private View llAddOperationView;

  private View backView;

  private View submitView;

  @UiThread
  public QuickCreateActivity_ViewBinding(QuickCreateActivity target) {
    // Without an explicit source, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCreateActivity_ViewBinding(final QuickCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method in that error message.
    target.ctQuickCreate = Utils.findRequiredViewAsType(source, R.id.ct_quick_create, "field 'ctQuickCreate'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.tv_add_claim, "field 'tvAddClaim' and method 'onTvClaimViewClicked'");
    target.tvAddClaim = Utils.castView(view, R.id.tv_add_claim, "field 'tvAddClaim'", TextView.class);
    tvAddClaimView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClaimViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_claim, "field 'llAddClaim' and method 'onAddClaimViewClicked'");
    target.llAddClaim = Utils.castView(view, R.id.ll_add_claim, "field 'llAddClaim'", LinearLayout.class);
    llAddClaimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClaimViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_operation, "field 'llAddOperation' and method 'onAddOperationViewClicked'");
    target.llAddOperation = Utils.castView(view, R.id.ll_add_operation, "field 'llAddOperation'", LinearLayout.class);
    llAddOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOperationViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_quick_create, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewAddClaim = Utils.findRequiredViewAsType(source, R.id.rl_quick_add_claim, "field 'mRecyclerViewAddClaim'", RecyclerView.class);
    // Click-only view: no field is assigned, only the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSubmitViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCreateActivity target = this.target;
    // A second unbind finds target already null and throws here, before it can touch the view
    // fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so it no longer holds the views after unbinding.
    target.ctQuickCreate = null;
    target.tvAddClaim = null;
    target.llAddClaim = null;
    target.llAddOperation = null;
    target.mRecyclerView = null;
    target.mRecyclerViewAddClaim = null;

    // Listeners are removed because each one holds the activity through target.
    tvAddClaimView.setOnClickListener(null);
    tvAddClaimView = null;
    llAddClaimView.setOnClickListener(null);
    llAddClaimView = null;
    llAddOperationView.setOnClickListener(null);
    llAddOperationView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
