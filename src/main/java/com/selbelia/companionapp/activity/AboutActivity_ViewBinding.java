/*
 * Connects AboutActivity's annotated fields and click methods to the views of a layout. The
 * constructor finds each view by id, casts it to the field's type and sets a debouncing click
 * listener that calls the matching activity method. The one-argument constructor uses the window's
 * decor view as the root. unbind reverses all of this and may run only once.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.selbelia.companionapp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private AboutActivity target;

  /**
   * Click views are kept so unbind can detach their listeners. Each one is also a bound field,
   * except back, which has only a click method.
   */
  private View collectAboutIvClickView;

  private View collectAboutUserClickView;

  private View collectAboutPrivacyClickView;

  private View collectAboutVersionClickView;

  private View backClickView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field for the error raised when the id is missing from the
    // layout or the view has the wrong type.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_about_title, "field 'mCommonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.collect_about_iv, "field 'mRoundRectImageView' and method 'onJumpToFactoryMode'");
    target.mRoundRectImageView = Utils.castView(view, R.id.collect_about_iv, "field 'mRoundRectImageView'", RoundRectImageView.class);
    collectAboutIvClickView = view;
    // The debouncing listener ignores a repeat tap that arrives almost at once; two separate taps
    // still reach onJumpToFactoryMode and can open factory mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToFactoryMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_about_user, "field 'mRelativeLayoutUser' and method 'onUserClickListener'");
    target.mRelativeLayoutUser = Utils.castView(view, R.id.collect_about_user, "field 'mRelativeLayoutUser'", RelativeLayout.class);
    collectAboutUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_about_privacy, "field 'mRelativeLayoutPrivacy' and method 'onPrivacyClickListener'");
    target.mRelativeLayoutPrivacy = Utils.castView(view, R.id.collect_about_privacy, "field 'mRelativeLayoutPrivacy'", RelativeLayout.class);
    collectAboutPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClickListener();
      }
    });
    // These three views only display values and get no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersion'", TextView.class);
    target.ivNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_icon, "field 'ivNewIcon'", ImageView.class);
    target.tvVersionMsg = Utils.findRequiredViewAsType(source, R.id.tv_about_version_msg, "field 'tvVersionMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_about_version, "field 'llAboutVersion' and method 'onLlVersionClickListener'");
    target.llAboutVersion = Utils.castView(view, R.id.collect_about_version, "field 'llAboutVersion'", LinearLayout.class);
    collectAboutVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlVersionClickListener();
      }
    });
    // No field is bound for back; only its click is routed to the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mCommonTitle = null;
    target.mRoundRectImageView = null;
    target.mRelativeLayoutUser = null;
    target.mRelativeLayoutPrivacy = null;
    target.tvVersion = null;
    target.ivNewIcon = null;
    target.tvVersionMsg = null;
    target.llAboutVersion = null;

    // Removing each listener stops the views from calling into the activity after unbinding.
    collectAboutIvClickView.setOnClickListener(null);
    collectAboutIvClickView = null;
    collectAboutUserClickView.setOnClickListener(null);
    collectAboutUserClickView = null;
    collectAboutPrivacyClickView.setOnClickListener(null);
    collectAboutPrivacyClickView = null;
    collectAboutVersionClickView.setOnClickListener(null);
    collectAboutVersionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
