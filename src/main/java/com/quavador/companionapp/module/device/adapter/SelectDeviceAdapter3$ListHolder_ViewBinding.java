/*
 * Looks up the three views of a SelectDeviceAdapter3 list row by id and stores them in the
 * holder's fields; unbind clears them again. The constructor must run before the holder reads its
 * fields. unbind drops its target first, so only the first call works and a second call throws.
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

public class SelectDeviceAdapter3$ListHolder_ViewBinding implements Unbinder {
  private SelectDeviceAdapter3.ListHolder target;

  @UiThread
  public SelectDeviceAdapter3$ListHolder_ViewBinding(SelectDeviceAdapter3.ListHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the row layout lacks the id or holds another view type, it
    // throws at once with a message naming the field, so a broken layout fails here and not as a
    // later null.
    target.llSelectListGroup = Utils.findRequiredViewAsType(source, R.id.ll_select_list_group, "field 'llSelectListGroup'", LinearLayout.class);
    target.ivSelectListCenter = Utils.findRequiredViewAsType(source, R.id.iv_select_list_center, "field 'ivSelectListCenter'", ImageView.class);
    target.tvSelectListName = Utils.findRequiredViewAsType(source, R.id.tv_select_list_name, "field 'tvSelectListName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter3.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectListGroup = null;
    target.ivSelectListCenter = null;
    target.tvSelectListName = null;
  }
}
