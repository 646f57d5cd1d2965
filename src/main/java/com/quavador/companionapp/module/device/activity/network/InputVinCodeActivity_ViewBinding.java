/*
 * Binds InputVinCodeActivity's annotated view fields to views found under a source view and routes
 * clicks on the scan icon to onScanCodeClicked. unbind clears every bound field and detaches that
 * listener, and it may run only once.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;

public class InputVinCodeActivity_ViewBinding implements Unbinder {
  private InputVinCodeActivity target;

  /**
   * Holds the scan icon so that unbind can remove its click listener.
   */
  private View view2131493172;

  @UiThread
  public InputVinCodeActivity_ViewBinding(InputVinCodeActivity target) {
    // When called with the activity alone, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVinCodeActivity_ViewBinding(final InputVinCodeActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws an IllegalStateException if a required view is missing, so the
    // layout must contain every listed id.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_select_device, "field 'mCommonTitle'", CommonTitle.class);
    target.mEtInputVin = Utils.findRequiredViewAsType(source, R.id.et_input_vin, "field 'mEtInputVin'", EmojiEditText.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    target.mIvIllustrate = Utils.findRequiredViewAsType(source, R.id.iv_illustrate, "field 'mIvIllustrate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'onScanCodeClicked'");
    view2131493172 = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // opens the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputVinCodeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mEtInputVin = null;
    target.mBtnOk = null;
    target.mTvTips = null;
    target.mTvIgnore = null;
    target.mIvIllustrate = null;

    view2131493172.setOnClickListener(null);
    view2131493172 = null;
  }
}
