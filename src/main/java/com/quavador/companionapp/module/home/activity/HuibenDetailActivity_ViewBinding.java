/*
 * Binds HuibenDetailActivity's view fields to views found under a root view, and wires the pause,
 * play, full, fold and back clicks to the activity's methods. The one-argument constructor uses
 * the window's decor view as the root. Each clicked view is also kept in a field so unbind can
 * remove its DebouncingOnClickListener. unbind clears the fields and listeners again.
 */
package com.quavador.companionapp.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HuibenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second call.
   */
  private HuibenDetailActivity target;

  /**
   * Views that were given click listeners; they are kept only so unbind can detach them.
   */
  private View view2131493405;
  private View view2131493408;
  private View view2131493051;
  private View view2131493049;
  private View view2131492927;

  @UiThread
  public HuibenDetailActivity_ViewBinding(HuibenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuibenDetailActivity_ViewBinding(final HuibenDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // absent from the layout or the view has the wrong type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReason'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mThemeTv = Utils.findRequiredViewAsType(source, R.id.theme, "field 'mThemeTv'", TextView.class);
    target.mPage = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPage'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the mPause field and the click listener that calls pause().
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'pause'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", Button.class);
    view2131493405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'play'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", Button.class);
    view2131493408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.full, "field 'mFull' and method 'onFullClicked'");
    target.mFull = Utils.castView(view, R.id.full, "field 'mFull'", Button.class);
    view2131493051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fold, "field 'mFold' and method 'onFoldClicked'");
    target.mFold = Utils.castView(view, R.id.fold, "field 'mFold'", Button.class);
    view2131493049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoldClicked();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service, "field 'mNoServiceLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredView(source, R.id.huiben_title, "field 'mTitle'");
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'mPlayLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // The back view gets only a listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view2131492927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Otherwise it nulls every view field in the
   * activity, then removes each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuibenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mAuthor = null;
    target.mReason = null;
    target.mDescription = null;
    target.mThemeTv = null;
    target.mPage = null;
    target.mViewPager = null;
    target.mPause = null;
    target.mPlay = null;
    target.mFull = null;
    target.mFold = null;
    target.mContentLayout = null;
    target.mNoServiceLayout = null;
    target.mTitle = null;
    target.mPlayLayout = null;
    target.mBottomLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131493405.setOnClickListener(null);
    view2131493405 = null;
    view2131493408.setOnClickListener(null);
    view2131493408 = null;
    view2131493051.setOnClickListener(null);
    view2131493051 = null;
    view2131493049.setOnClickListener(null);
    view2131493049 = null;
    view2131492927.setOnClickListener(null);
    view2131492927 = null;
  }
}
