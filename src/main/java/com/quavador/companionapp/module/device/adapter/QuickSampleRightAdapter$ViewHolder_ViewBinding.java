/*
 * Links the single text field of a QuickSampleRightAdapter.ViewHolder to its child view by id, and
 * clears it in unbind, which may succeed only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickSampleRightAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be detected.
   */
  private QuickSampleRightAdapter.ViewHolder target;

  @UiThread
  public QuickSampleRightAdapter$ViewHolder_ViewBinding(QuickSampleRightAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSampleRight = Utils.findRequiredViewAsType(source, R.id.tv_quick_sample_right_item, "field 'tvSampleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSampleRightAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSampleRight = null;
  }
}
