/*
 * Looks up the holder's four views by id and stores them in its fields. ButterKnife.bind in the
 * ListViewHolder constructor builds this binding. unbind clears the four fields and marks the
 * binding as spent.
 */
package com.selbelia.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class ReadDetailedAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ReadDetailedAdapter.ListViewHolder target;

  @UiThread
  public ReadDetailedAdapter$ListViewHolder_ViewBinding(ReadDetailedAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name appears in that error message.
    target.ivDetailedIcon = Utils.findRequiredViewAsType(source, R.id.iv_detailed_icon, "field 'ivDetailedIcon'", ImageView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvReadFrequency = Utils.findRequiredViewAsType(source, R.id.tv_read_frequency, "field 'tvReadFrequency'", TextView.class);
    target.tvReadDuration = Utils.findRequiredViewAsType(source, R.id.tv_read_duration, "field 'tvReadDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDetailedAdapter.ListViewHolder target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the holder still exists.
    target.ivDetailedIcon = null;
    target.tvDetailName = null;
    target.tvReadFrequency = null;
    target.tvReadDuration = null;
  }
}
