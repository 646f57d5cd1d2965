/*
 * Binds the two password fields of ResetPasswordActivity and wires the back view to goBack and the
 * confirm button to submit. Neither clickable view has an activity field. Each is kept only in
 * view7f0800d6 or view7f0800d5, which unbind uses to remove the listeners after it clears the
 * fields.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View view7f0800d6;

  private View view7f0800d5;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mCpPass1 = Utils.findRequiredViewAsType(source, R.id.cp_password1, "field 'mCpPass1'", EditText.class);
    target.mCpPass2 = Utils.findRequiredViewAsType(source, R.id.cp_password2, "field 'mCpPass2'", EditText.class);
    // Back is bound only to a method, so the view is fetched untyped and no cast is needed.
    view = Utils.findRequiredView(source, R.id.cp_layout_back, "method 'goBack'");
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cp_btn_password_ok, "method 'submit'");
    view7f0800d5 = view;
    // The debouncing listener ignores a fast second tap, so a double tap does not run submit twice
    // and start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCpPass1 = null;
    target.mCpPass2 = null;

    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
  }
}
