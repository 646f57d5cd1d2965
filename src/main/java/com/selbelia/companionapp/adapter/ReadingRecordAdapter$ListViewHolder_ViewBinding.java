/*
 * Looks up the nested RecyclerView of ReadingRecordAdapter.ListViewHolder in its item layout when
 * the holder binds, and clears that field on unbind, which may be called only once.
 */
package com.selbelia.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class ReadingRecordAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ReadingRecordAdapter.ListViewHolder target;

  @UiThread
  public ReadingRecordAdapter$ListViewHolder_ViewBinding(ReadingRecordAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.rlReading = Utils.findRequiredViewAsType(source, R.id.rl_reading, "field 'rlReading'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReading = null;
  }
}
