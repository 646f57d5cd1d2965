/*
 * Connects each annotated field of ReadingRecordAdapter.HandViewHolder to its view in the summary
 * card layout and clears those references again on unbind; ButterKnife.bind in the holder's
 * constructor creates it and fills every field before the constructor goes on to style the chart.
 */
package com.selbelia.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.SuitLines;
import com.selbelia.companionapp.R;

public class ReadingRecordAdapter$HandViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, so a second unbind can be detected.
   */
  private ReadingRecordAdapter.HandViewHolder target;

  @UiThread
  public ReadingRecordAdapter$HandViewHolder_ViewBinding(ReadingRecordAdapter.HandViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and fails with an error naming the quoted field if the
    // view is missing or of another type, so a layout change shows up at bind time.
    target.tvReading1 = Utils.findRequiredViewAsType(source, R.id.tv_reading_1, "field 'tvReading1'", TextView.class);
    target.tvReading2 = Utils.findRequiredViewAsType(source, R.id.tv_reading_2, "field 'tvReading2'", TextView.class);
    target.tvReading3 = Utils.findRequiredViewAsType(source, R.id.tv_reading_3, "field 'tvReading3'", TextView.class);
    target.tvExceedRatio = Utils.findRequiredViewAsType(source, R.id.tv_exceed_ratio, "field 'tvExceedRatio'", TextView.class);
    target.mSuitLines = Utils.findRequiredViewAsType(source, R.id.reading_suit_lines, "field 'mSuitLines'", SuitLines.class);
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
    target.btnReadShare = Utils.findRequiredViewAsType(source, R.id.btn_read_share, "field 'btnReadShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordAdapter.HandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReading1 = null;
    target.tvReading2 = null;
    target.tvReading3 = null;
    target.tvExceedRatio = null;
    target.mSuitLines = null;
    target.tvReading = null;
    target.btnReadShare = null;
  }
}
