/*
 * Connects the scan button and the show-device text of a SelectDeviceAdapter.ScanHolder to their
 * views in the scan row, and clears both on a single unbind.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SelectDeviceAdapter$ScanHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind checks this and refuses a second call.
   */
  private SelectDeviceAdapter.ScanHolder target;

  @UiThread
  public SelectDeviceAdapter$ScanHolder_ViewBinding(SelectDeviceAdapter.ScanHolder target,
      View source) {
    this.target = target;

    // Throws if the scan row has no view with either id, or if that view has another type.
    target.mScanBtn = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mScanBtn'", Button.class);
    target.mShowDeviceTv = Utils.findRequiredViewAsType(source, R.id.show_device, "field 'mShowDeviceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter.ScanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanBtn = null;
    target.mShowDeviceTv = null;
  }
}
