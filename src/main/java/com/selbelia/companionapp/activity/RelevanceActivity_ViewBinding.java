/*
 * Binds RelevanceActivity's logo, two input fields, three text views and button. Clicks on three
 * of them go to the single onViewClicked method, which branches on the view id. Each clickable
 * view is assigned to its activity field and also kept in view7f0802f7, view7f080540 or
 * view7f08007f so that unbind can later detach its listener. unbind must be called at most once; a
 * second call throws IllegalStateException.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class RelevanceActivity_ViewBinding implements Unbinder {
  private RelevanceActivity target;

  private View view7f0802f7;

  private View view7f080540;

  private View view7f08007f;

  @UiThread
  public RelevanceActivity_ViewBinding(RelevanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceActivity_ViewBinding(final RelevanceActivity target, View source) {
    this.target = target;

    View view;
    target.ivRelevanceLogo = Utils.findRequiredViewAsType(source, R.id.iv_relevance_logo, "field 'ivRelevanceLogo'", ImageView.class);
    target.etMobileRelevance = Utils.findRequiredViewAsType(source, R.id.et_mobile_relevance, "field 'etMobileRelevance'", EditText.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the same view is needed both for the typed field and for the click listener. castView throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClicked'");
    target.ivMobileClear = Utils.castView(view, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, lets onViewClicked tell the three sources apart by getId.
        target.onViewClicked(p0);
      }
    });
    target.etVerifyRelevance = Utils.findRequiredViewAsType(source, R.id.et_verify_relevance, "field 'etVerifyRelevance'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify' and method 'onViewClicked'");
    target.tvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    view7f080540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTimeRelevance has no click handler, so it is bound with a single typed lookup.
    target.tvTimeRelevance = Utils.findRequiredViewAsType(source, R.id.tv_time_relevance, "field 'tvTimeRelevance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mobile_relevance, "field 'btnMobileRelevance' and method 'onViewClicked'");
    target.btnMobileRelevance = Utils.castView(view, R.id.btn_mobile_relevance, "field 'btnMobileRelevance'", Button.class);
    view7f08007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelevance = Utils.findRequiredViewAsType(source, R.id.tv_relevance, "field 'tvRelevance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read and cleared before anything else, so a repeated unbind throws before it
    // touches any view.
    this.target = null;

    target.ivRelevanceLogo = null;
    target.etMobileRelevance = null;
    target.ivMobileClear = null;
    target.etVerifyRelevance = null;
    target.tvGetVerify = null;
    target.tvTimeRelevance = null;
    target.btnMobileRelevance = null;
    target.tvRelevance = null;

    // Removing each listener drops the anonymous classes, which hold the activity through the
    // final target parameter.
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
    view7f080540.setOnClickListener(null);
    view7f080540 = null;
    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
  }
}
