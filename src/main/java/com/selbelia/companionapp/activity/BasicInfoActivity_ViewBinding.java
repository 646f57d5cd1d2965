/*
 * Binds the basic-info screen's views into a BasicInfoActivity and routes clicks on seven views to
 * its handler methods, then undoes all of it in unbind. The constructor finds each view by id
 * under a root view and stores it in the activity's package-visible fields. For each clickable
 * view it also keeps its own reference, so unbind can detach that listener later. Every lookup is
 * required, so the activity's layout must already be set when the binding is built, and unbind may
 * run only once.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null here means the bindings were already
   * released.
   */
  private BasicInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the back, reset-password and logout views
   * are held the same way even though no activity field receives them.
   */
  private View llChangImgView;

  private View llUsernameView;

  private View llSexView;

  private View llPhoneView;

  private View backView;

  private View llResetPasswordView;

  private View btnLoginOutView;

  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted description names the field in that error.
    target.ctBasicinfo = Utils.findRequiredViewAsType(source, R.id.ct_basicinfo, "field 'ctBasicinfo'", CommonTitle.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_chang_img, "field 'llChangImg' and method 'changeImg'");
    target.llChangImg = Utils.castView(view, R.id.ll_chang_img, "field 'llChangImg'", LinearLayout.class);
    llChangImgView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a fast double tap calls changeImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeImg();
      }
    });
    target.llLine = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_username, "field 'llUsername' and method 'changeUsername'");
    target.llUsername = Utils.castView(view, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    llUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUsername();
      }
    });
    target.lineName = Utils.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'changeSex'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex();
      }
    });
    target.lineSex = Utils.findRequiredView(source, R.id.line_sex, "field 'lineSex'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'changePhone'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    // The back view is bound only to its handler; no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_password, "method 'resetPassword'");
    llResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClickLoginOut'");
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    BasicInfoActivity target = this.target;
    // A second unbind fails here, before it would call methods on view references already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctBasicinfo = null;
    target.ivMe = null;
    target.llChangImg = null;
    target.llLine = null;
    target.tvUsername = null;
    target.llUsername = null;
    target.lineName = null;
    target.tvSex = null;
    target.llSex = null;
    target.lineSex = null;
    target.tvPhone = null;
    target.llPhone = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity, from views that may outlive this binding.
    llChangImgView.setOnClickListener(null);
    llChangImgView = null;
    llUsernameView.setOnClickListener(null);
    llUsernameView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    llResetPasswordView.setOnClickListener(null);
    llResetPasswordView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
