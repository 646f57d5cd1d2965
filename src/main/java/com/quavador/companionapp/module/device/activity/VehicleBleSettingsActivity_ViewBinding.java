/*
 * Connects VehicleBleSettingsActivity to its layout. Four views are looked up by id into the
 * activity's fields. The retry area and the back view are wired through debouncing listeners to
 * onAgainViewClicked and onViewClicked. unbind nulls the fields and removes both listeners.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class VehicleBleSettingsActivity_ViewBinding implements Unbinder {
  private VehicleBleSettingsActivity target;

  private View layoutVehicleBtView;

  private View backView;

  @UiThread
  public VehicleBleSettingsActivity_ViewBinding(VehicleBleSettingsActivity target) {
    // Without an explicit root, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleBleSettingsActivity_ViewBinding(final VehicleBleSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the field name in the message, if the id is absent or has
    // the wrong view type.
    target.mLayoutNotFindVehicleBt = Utils.findRequiredViewAsType(source, R.id.layout_not_find_vehicle_bt, "field 'mLayoutNotFindVehicleBt'", LinearLayout.class);
    target.mLayoutVehicleBtList = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_bt_list, "field 'mLayoutVehicleBtList'", LinearLayout.class);
    target.rlDeviceScan = Utils.findRequiredViewAsType(source, R.id.rl_device_scan, "field 'rlDeviceScan'", RecyclerView.class);
    target.mIvSearchVehicleBt = Utils.findRequiredViewAsType(source, R.id.iv_search_vehicle_bt, "field 'mIvSearchVehicleBt'", ImageView.class);
    // Each view is kept in its own field so that unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.layout_vehicle_bt, "method 'onAgainViewClicked'");
    layoutVehicleBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    // The local view variable is reused for the second click target; layoutVehicleBtView already
    // holds the first.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBleSettingsActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNotFindVehicleBt = null;
    target.mLayoutVehicleBtList = null;
    target.rlDeviceScan = null;
    target.mIvSearchVehicleBt = null;

    // Both click listeners are removed, so neither view keeps a reference to the activity after
    // unbinding.
    layoutVehicleBtView.setOnClickListener(null);
    layoutVehicleBtView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
