/*
 * Binds MainActivity's title bar and five RelativeLayout containers from a view tree using
 * ButterKnife, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the activity's layout must already be set when it runs.
 * unbind may run only once per instance, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class; the
    // quoted text only names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitle'", CommonTitle.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", RelativeLayout.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", RelativeLayout.class);
    target.llSkill = Utils.findRequiredViewAsType(source, R.id.ll_skill, "field 'llSkill'", RelativeLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", RelativeLayout.class);
    target.llSmartHome = Utils.findRequiredViewAsType(source, R.id.ll_smart_home, "field 'llSmartHome'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.llHome = null;
    target.llDevice = null;
    target.llSkill = null;
    target.llUser = null;
    target.llSmartHome = null;
  }
}
