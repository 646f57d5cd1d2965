/*
 * Connects BindPhoneActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * target. It then installs a DebouncingOnClickListener on each clickable view that forwards to the
 * matching activity method, and reads two colors from resources. The clickable views are kept in
 * fields so that unbind can remove their listeners. unbind nulls the target's view fields and may
 * be called only once.
 */
package com.quavador.dev.assistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View clearButtonView;
  private View getCodeView;
  private View bindButtonView;
  private View closeButtonView;
  private View userAgreementView;
  private View privacyAgreementView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the activity's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is missing or has a
    // different type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_ed, "field 'etPhoneNumber'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'etCode'", EditText.class);
    // Views that are both a field and a click target are looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'btnClear' and method 'clearPhone'");
    target.btnClear = Utils.castView(view, R.id.clear_btn, "field 'btnClear'", ImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.get_code_tv, "field 'btnGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'btnBind' and method 'bind'");
    target.btnBind = Utils.castView(view, R.id.bind_btn, "field 'btnBind'", Button.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bind();
      }
    });
    // The close button and the two policy links only get click handlers; no field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeActivity'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_user_tv, "method 'onUserAgreementClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_pri_tv, "method 'onPrivacyAgreementClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyAgreementClicked();
      }
    });

    // Colors are resolved from the source view's context, so both color fields are set only after
    // the views are found.
    Context context = source.getContext();
    target.colorDisabled = ContextCompat.getColor(context, R.color.core_color_text_hint);
    target.colorEnabled = ContextCompat.getColor(context, R.color.core_color_text_h1);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etCode = null;
    target.btnClear = null;
    target.btnGetCode = null;
    target.btnBind = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
