/*
 * Binds a BabyInformationActivity to its layout. The constructor finds each required view under a
 * root view, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. It keeps each clicked view so that unbind can detach it later.
 * unbind runs once after construction: it nulls the fields and removes every listener, and a
 * second call throws.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class BabyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private BabyInformationActivity target;

  /**
   * Kept only so unbind can remove their listeners; the back and tv_right views have no field on
   * the activity.
   */
  private View relationClickView;
  private View sexClickView;
  private View bronClickView;
  private View backClickView;
  private View addInfoClickView;

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInformationActivity_ViewBinding(final BabyInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.babyInformationTitle = Utils.findRequiredViewAsType(source, R.id.baby_information_title, "field 'babyInformationTitle'", CommonTitle.class);
    target.tvBabyRelation = Utils.findRequiredViewAsType(source, R.id.tv_baby_relation, "field 'tvBabyRelation'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.ll_baby_relation, "field 'llBabyRelation' and method 'onRelationClickListener'");
    target.llBabyRelation = Utils.castView(view, R.id.ll_baby_relation, "field 'llBabyRelation'", LinearLayout.class);
    relationClickView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelationClickListener();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_sex, "field 'llBabySex' and method 'onSexClickListener'");
    target.llBabySex = Utils.castView(view, R.id.ll_baby_sex, "field 'llBabySex'", LinearLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClickListener();
      }
    });
    target.tvBabyBron = Utils.findRequiredViewAsType(source, R.id.tv_baby_bron, "field 'tvBabyBron'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_bron, "field 'llBabyBron' and method 'onBronClickListener'");
    target.llBabyBron = Utils.castView(view, R.id.ll_baby_bron, "field 'llBabyBron'", LinearLayout.class);
    bronClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBronClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onAddInfoClickListener'");
    addInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddInfoClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInformationActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of running on
    // nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyInformationTitle = null;
    target.tvBabyRelation = null;
    target.llBabyRelation = null;
    target.tvSex = null;
    target.llBabySex = null;
    target.tvBabyBron = null;
    target.llBabyBron = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from keeping
    // it reachable.
    relationClickView.setOnClickListener(null);
    relationClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    bronClickView.setOnClickListener(null);
    bronClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    addInfoClickView.setOnClickListener(null);
    addInfoClickView = null;
  }
}
