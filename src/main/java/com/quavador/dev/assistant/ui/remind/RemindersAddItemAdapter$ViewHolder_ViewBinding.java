/*
 * Binds the two views of one add-reminder grid cell, its text label and its container, into a
 * RemindersAddItemAdapter.ViewHolder. Both views are looked up under the cell's root view and are
 * required. unbind() nulls both fields and throws if the binding was already cleared.
 */
package com.quavador.dev.assistant.ui.remind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;

public class RemindersAddItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersAddItemAdapter.ViewHolder target;

  public RemindersAddItemAdapter$ViewHolder_ViewBinding(RemindersAddItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.seondRecyclerViewItem = Utils.findRequiredViewAsType(source, R.id.seond_recyclerView_item, "field 'seondRecyclerViewItem'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.reminders_add_adapter, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemindersAddItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail on the check above.
    this.target = null;

    target.seondRecyclerViewItem = null;
    target.linearLayout = null;
  }
}
