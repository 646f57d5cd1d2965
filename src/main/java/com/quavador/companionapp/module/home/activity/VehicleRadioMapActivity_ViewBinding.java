/*
 * Looks up the map, title and button views of a VehicleRadioMapActivity inside a root view, stores
 * them in the activity's fields, and wires eight click handlers to activity methods. The
 * constructor does all lookup and wiring in one pass. unbind undoes it by nulling the activity's
 * view fields and detaching each listener. The private view fields hold the clicked views only so
 * unbind can reach them, and unbind may run at most once per instance, after the constructor.
 */
package com.quavador.companionapp.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.amap.api.maps.MapView;

public class VehicleRadioMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private VehicleRadioMapActivity target;

  /**
   * Each of these eight fields keeps one clicked view so unbind can remove its listener; three of
   * them (locate, leave room, back) are kept for that reason alone and have no matching activity
   * field.
   */
  private View view2131493078;

  private View view2131493099;

  private View view2131493108;

  private View view2131493350;

  private View view2131493353;

  private View view2131493092;

  private View view2131493471;

  private View view2131493059;

  @UiThread
  public VehicleRadioMapActivity_ViewBinding(VehicleRadioMapActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleRadioMapActivity_ViewBinding(final VehicleRadioMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For buttons that are both a field and a handler, the view is found once, typed with castView
    // for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_room_type, "field 'btnRoomType' and method 'onClickRoomType'");
    target.btnRoomType = Utils.castView(view, R.id.btn_room_type, "field 'btnRoomType'", Button.class);
    view2131493078 = view;
    // The debouncing listener drops a click that arrives before the previous one has been released
    // on the main thread, which keeps rapid taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoomType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_member_list, "field 'btnMemberList' and method 'onClickMemberList'");
    // Member list and share are stored as plain View, so no class check is made on them.
    target.btnMemberList = view;
    view2131493099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMemberList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
    target.btnShare = view;
    view2131493108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoomin, "field 'btnZoomIn' and method 'onClickZoomIn'");
    target.btnZoomIn = Utils.castView(view, R.id.btn_zoomin, "field 'btnZoomIn'", ImageView.class);
    view2131493350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoomIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoomout, "field 'btnZoonOut' and method 'onClickZoomOut'");
    target.btnZoonOut = Utils.castView(view, R.id.btn_zoomout, "field 'btnZoonOut'", ImageView.class);
    view2131493353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoomOut();
      }
    });
    // Locate, leave room and back are bound to methods only; their views are found but not stored
    // in the activity.
    view = Utils.findRequiredView(source, R.id.btn_locate, "method 'onClickLocate'");
    view2131493092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClickLeaveRoom'");
    view2131493471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeaveRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleRadioMapActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else is released, so the check above fires on any later call.
    this.target = null;

    target.mapView = null;
    target.tvTitle = null;
    target.btnRoomType = null;
    target.btnMemberList = null;
    target.btnShare = null;
    target.btnZoomIn = null;
    target.btnZoonOut = null;

    // Detaching each listener drops the anonymous handler's captured reference to the activity, so
    // the views no longer keep it reachable.
    view2131493078.setOnClickListener(null);
    view2131493078 = null;
    view2131493099.setOnClickListener(null);
    view2131493099 = null;
    view2131493108.setOnClickListener(null);
    view2131493108 = null;
    view2131493350.setOnClickListener(null);
    view2131493350 = null;
    view2131493353.setOnClickListener(null);
    view2131493353 = null;
    view2131493092.setOnClickListener(null);
    view2131493092 = null;
    view2131493471.setOnClickListener(null);
    view2131493471 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
