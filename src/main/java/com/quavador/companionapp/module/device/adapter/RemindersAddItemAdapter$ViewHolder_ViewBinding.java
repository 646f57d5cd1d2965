/*
 * Looks up the two views of a RemindersAddItemAdapter.ViewHolder in its row view and nulls them on
 * unbind. unbind may be called only once per binding, after construction.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class RemindersAddItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes any later unbind throw.
   */
  private RemindersAddItemAdapter.ViewHolder target;

  @UiThread
  public RemindersAddItemAdapter$ViewHolder_ViewBinding(RemindersAddItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row or names a view of another type.
    target.seondRecyclerViewItem = Utils.findRequiredViewAsType(source, R.id.seond_recyclerView_item, "field 'seondRecyclerViewItem'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.reminders_add_adapter, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersAddItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seondRecyclerViewItem = null;
    target.linearLayout = null;
  }
}
