/*
 * Binds FactoryModeActivity's views with Butter Knife: the constructor looks up the four view
 * fields and attaches debounced click listeners that call the five click methods, keeping each
 * clicked view in a field. unbind reverses this by nulling the activity's fields and detaching
 * those listeners, and it may run only once.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

/**
 * Implements Unbinder so the owner can release every view reference when finished.
 */
public class FactoryModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FactoryModeActivity target;

  /**
   * Clicked views are kept only so unbind can remove their listeners later.
   */
  private View view2131231559;

  private View view2131231558;

  private View view2131231557;

  private View view2131230817;

  private View view2131230840;

  @UiThread
  public FactoryModeActivity_ViewBinding(FactoryModeActivity target) {
    // Uses the window's decor view as the root, so the lookups below succeed only once the content
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryModeActivity_ViewBinding(final FactoryModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mSwitchSetupNetFilter = Utils.findRequiredViewAsType(source, R.id.switch_setup_net_filter, "field 'mSwitchSetupNetFilter'", Switch.class);
    target.mSwitchFilter = Utils.findRequiredViewAsType(source, R.id.switch_filter, "field 'mSwitchFilter'", Switch.class);
    target.mSelectGroup = Utils.findRequiredViewAsType(source, R.id.device_condition_select_group, "field 'mSelectGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_set_vin_code, "method 'jumpToSetVinCode'");
    view2131231559 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a rapid double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSetVinCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_vehicle_bt, "method 'jumpToSetVehicleBt'");
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSetVehicleBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_navi_car_info, "method 'jumpToSetNaviCarInfo'");
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSetNaviCarInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_contacts, "method 'onClickClearContacts'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearContacts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryModeActivity target = this.target;
    // A second call throws here rather than failing later on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccount = null;
    target.mSwitchSetupNetFilter = null;
    target.mSwitchFilter = null;
    target.mSelectGroup = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
