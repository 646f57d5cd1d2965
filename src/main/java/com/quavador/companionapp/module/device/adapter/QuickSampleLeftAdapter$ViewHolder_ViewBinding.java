/*
 * Links the text and container fields of a QuickSampleLeftAdapter.ViewHolder to children of its
 * item view by id, and clears them again in unbind. ButterKnife throws if a child is missing or
 * has the wrong type. The target reference allows only one unbind.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickSampleLeftAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private QuickSampleLeftAdapter.ViewHolder target;

  @UiThread
  public QuickSampleLeftAdapter$ViewHolder_ViewBinding(QuickSampleLeftAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSampleLeft = Utils.findRequiredViewAsType(source, R.id.tv_quick_sample_left_item, "field 'tvSampleLeft'", TextView.class);
    target.rlQuickItem = Utils.findRequiredViewAsType(source, R.id.quick_sample_left, "field 'rlQuickItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSampleLeftAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind and does not silently clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSampleLeft = null;
    target.rlQuickItem = null;
  }
}
