/*
 * Binds the drawer views of a UserFragment layout into the fragment's fields, and later clears
 * them, following ButterKnife's Unbinder pattern. The constructor looks up each view by id in the
 * source view and casts it to the declared type. unbind drops the target and nulls the same
 * thirteen fields. The constructor must run on the UI thread, and unbind may succeed only once per
 * binding.
 */
package com.selbelia.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.ll_drawer_name = Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'll_drawer_name'", LinearLayout.class);
    target.ll_drawer_favorites = Utils.findRequiredViewAsType(source, R.id.drawer_favorites, "field 'll_drawer_favorites'", LinearLayout.class);
    target.drawer_authority = Utils.findRequiredViewAsType(source, R.id.drawer_authority, "field 'drawer_authority'", LinearLayout.class);
    target.authority_dot_drawer = Utils.findRequiredViewAsType(source, R.id.authority_dot_drawer, "field 'authority_dot_drawer'", ImageView.class);
    target.ll_drawer_about = Utils.findRequiredViewAsType(source, R.id.drawer_about, "field 'll_drawer_about'", LinearLayout.class);
    target.ll_drawer_feedback = Utils.findRequiredViewAsType(source, R.id.drawer_feedback, "field 'll_drawer_feedback'", LinearLayout.class);
    target.ll_drawer_bind_device_explain = Utils.findRequiredViewAsType(source, R.id.drawer_bind_device_explain, "field 'll_drawer_bind_device_explain'", LinearLayout.class);
    target.ll_drawer_connect_bt_setting_explain = Utils.findRequiredViewAsType(source, R.id.drawer_connect_bt_setting_explain, "field 'll_drawer_connect_bt_setting_explain'", LinearLayout.class);
    target.ll_drawer_skin = Utils.findRequiredViewAsType(source, R.id.drawer_skin, "field 'll_drawer_skin'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.drawer_login_name, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.drawer_login_iv, "field 'ivUserIcon'", ImageView.class);
    target.ll_drawer_profile_child = Utils.findRequiredViewAsType(source, R.id.drawer_profile_child, "field 'll_drawer_profile_child'", LinearLayout.class);
    target.ll_drawer_reading_record = Utils.findRequiredViewAsType(source, R.id.drawer_reading_record, "field 'll_drawer_reading_record'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment once unbound.
    this.target = null;

    target.ll_drawer_name = null;
    target.ll_drawer_favorites = null;
    target.drawer_authority = null;
    target.authority_dot_drawer = null;
    target.ll_drawer_about = null;
    target.ll_drawer_feedback = null;
    target.ll_drawer_bind_device_explain = null;
    target.ll_drawer_connect_bt_setting_explain = null;
    target.ll_drawer_skin = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.ll_drawer_profile_child = null;
    target.ll_drawer_reading_record = null;
  }
}
