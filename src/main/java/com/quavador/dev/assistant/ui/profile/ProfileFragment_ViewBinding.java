/*
 * Wires ProfileFragment to its inflated layout. The constructor looks up each view by id, assigns
 * the fragment's seven view fields, and gives each clickable view a debouncing listener. That
 * listener forwards to onItemClick, or to openUserDetail for the header. Each of the nineteen
 * clickable views is also kept in a field here, so unbind can detach its listener. unbind clears
 * the fragment's view fields and every listener, and a binding can be unbound only once.
 */
package com.quavador.dev.assistant.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a second unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * These view fields are kept only so unbind can remove their click listeners; none is read
   * anywhere else.
   */
  private View viewConnectEar;

  private View viewAboutSettings;

  private View viewUpgradeDevice;

  private View viewOverlaySettings;

  private View viewMusicResourceSetting;

  private View viewSettingsHeader;

  private View viewCommonAddress;

  private View viewMapSettings;

  private View viewHelpSettings;

  private View viewFeedback;

  private View viewWechatSettings;

  private View viewPermissionGuide;

  private View viewWelcomeWechat;

  private View viewWelcomePhone;

  private View viewSmartHome;

  private View viewCollection;

  private View viewOverlayAlarm;

  private View viewOverlayRemind;

  private View viewOverlayVoice;

  /**
   * source is the root of the fragment's layout. Utils.findRequiredView throws when an id is
   * missing from it, naming the field or method from the given description.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The avatar and user name are display-only, so they get no click listener and no field of
    // their own here.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_connect_ear, "field 'connectedItem' and method 'onItemClick'");
    // castView checks that the view is a SettingsItemLayout before storing it in the fragment
    // field, and throws with the given description if it is not.
    target.connectedItem = Utils.castView(view, R.id.id_connect_ear, "field 'connectedItem'", SettingsItemLayout.class);
    viewConnectEar = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has run once more after this one. A quick double tap therefore opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_about_settings, "field 'aboutItem' and method 'onItemClick'");
    target.aboutItem = Utils.castView(view, R.id.id_about_settings, "field 'aboutItem'", SettingsItemLayout.class);
    viewAboutSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_upgrade_device, "field 'upgradeDeviceItem' and method 'onItemClick'");
    target.upgradeDeviceItem = Utils.castView(view, R.id.id_upgrade_device, "field 'upgradeDeviceItem'", SettingsItemLayout.class);
    viewUpgradeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_overlay_settings, "field 'overlayItem' and method 'onItemClick'");
    target.overlayItem = Utils.castView(view, R.id.id_overlay_settings, "field 'overlayItem'", SettingsItemLayout.class);
    viewOverlaySettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_resource_setting, "field 'tvMusicResourceSetting' and method 'onItemClick'");
    target.tvMusicResourceSetting = Utils.castView(view, R.id.tv_music_resource_setting, "field 'tvMusicResourceSetting'", SettingsItemLayout.class);
    viewMusicResourceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The header has no field in the fragment; its tap goes to openUserDetail, not onItemClick.
    view = Utils.findRequiredView(source, R.id.settings_header, "method 'openUserDetail'");
    viewSettingsHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUserDetail();
      }
    });
    // From here on, rows are bound by method only, so the fragment keeps no field for them. Each
    // forwards its own view, so onItemClick can dispatch on the view's id.
    view = Utils.findRequiredView(source, R.id.id_common_address, "method 'onItemClick'");
    viewCommonAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_map_settings, "method 'onItemClick'");
    viewMapSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_help_settings, "method 'onItemClick'");
    viewHelpSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_feedback, "method 'onItemClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_wechat_settings, "method 'onItemClick'");
    viewWechatSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_guide, "method 'onItemClick'");
    viewPermissionGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welcome_wechat, "method 'onItemClick'");
    viewWelcomeWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welcome_phone, "method 'onItemClick'");
    viewWelcomePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_home, "method 'onItemClick'");
    viewSmartHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onItemClick'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_overlay_alarm, "method 'onItemClick'");
    viewOverlayAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_overlay_remind, "method 'onItemClick'");
    viewOverlayRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_overlay_voice, "method 'onItemClick'");
    viewOverlayVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be freed after onDestroyView. Fragment code
    // that runs later must check them for null, as setUserVisibleHint does with aboutItem.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.connectedItem = null;
    target.aboutItem = null;
    target.upgradeDeviceItem = null;
    target.overlayItem = null;
    target.tvMusicResourceSetting = null;

    // Each listener is removed before its reference is dropped, so the old views no longer reach
    // back to the fragment through their listeners.
    viewConnectEar.setOnClickListener(null);
    viewConnectEar = null;
    viewAboutSettings.setOnClickListener(null);
    viewAboutSettings = null;
    viewUpgradeDevice.setOnClickListener(null);
    viewUpgradeDevice = null;
    viewOverlaySettings.setOnClickListener(null);
    viewOverlaySettings = null;
    viewMusicResourceSetting.setOnClickListener(null);
    viewMusicResourceSetting = null;
    viewSettingsHeader.setOnClickListener(null);
    viewSettingsHeader = null;
    viewCommonAddress.setOnClickListener(null);
    viewCommonAddress = null;
    viewMapSettings.setOnClickListener(null);
    viewMapSettings = null;
    viewHelpSettings.setOnClickListener(null);
    viewHelpSettings = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewWechatSettings.setOnClickListener(null);
    viewWechatSettings = null;
    viewPermissionGuide.setOnClickListener(null);
    viewPermissionGuide = null;
    viewWelcomeWechat.setOnClickListener(null);
    viewWelcomeWechat = null;
    viewWelcomePhone.setOnClickListener(null);
    viewWelcomePhone = null;
    viewSmartHome.setOnClickListener(null);
    viewSmartHome = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewOverlayAlarm.setOnClickListener(null);
    viewOverlayAlarm = null;
    viewOverlayRemind.setOnClickListener(null);
    viewOverlayRemind = null;
    // This is the last of the nineteen clickable views. A view given a listener in the constructor
    // but left out here would keep that listener after unbind.
    viewOverlayVoice.setOnClickListener(null);
    viewOverlayVoice = null;
  }
}
