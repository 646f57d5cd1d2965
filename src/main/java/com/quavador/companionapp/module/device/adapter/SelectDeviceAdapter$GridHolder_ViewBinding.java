/*
 * Binds the four view fields of a SelectDeviceAdapter.GridHolder to views found in its grid cell
 * and releases them in unbind. The constructor runs with the inflated cell, and unbind may follow
 * once.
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

public class SelectDeviceAdapter$GridHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null before clearing the fields, so a repeated unbind fails with
   * IllegalStateException instead of passing silently.
   */
  private SelectDeviceAdapter.GridHolder target;

  @UiThread
  public SelectDeviceAdapter$GridHolder_ViewBinding(SelectDeviceAdapter.GridHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at bind time and names the field in the
    // message.
    target.ivSelectListCenter = Utils.findRequiredViewAsType(source, R.id.iv_select_list_center, "field 'ivSelectListCenter'", ImageView.class);
    target.tvSelectListName = Utils.findRequiredViewAsType(source, R.id.tv_select_list_name, "field 'tvSelectListName'", TextView.class);
    target.tvSelectListMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_list_msg, "field 'tvSelectListMsg'", TextView.class);
    target.llSelectListGroup = Utils.findRequiredViewAsType(source, R.id.ll_select_list_group, "field 'llSelectListGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter.GridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectListCenter = null;
    target.tvSelectListName = null;
    target.tvSelectListMsg = null;
    target.llSelectListGroup = null;
  }
}
