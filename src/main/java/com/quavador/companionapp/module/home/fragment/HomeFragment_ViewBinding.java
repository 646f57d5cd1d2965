/*
 * Connects a HomeFragment's fields and click handlers to views found under a given root view, and
 * later disconnects them. The constructor looks up each required view by resource id, casts it
 * when the field has a narrower type, and stores it on the fragment. For each clickable view it
 * installs a debouncing listener that calls back into the fragment. The views that carry listeners
 * are also kept in this object's own fields so that unbind can remove those listeners. unbind may
 * run only once per binding, because a second call finds target null and throws.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private HomeFragment target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor, so unbind
     * can detach it later.
     */
    private View view7f0c01dc;
    private View view7f0c01db;
    private View view7f0c01e0;
    private View view7f0c01e3;
    private View view7f0c01e4;
    private View view7f0c010c;
    private View view7f0c010d;
    private View view7f0c010e;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.layoutCarControl = Utils.findRequiredViewAsType(source, R.id.group_control, "field 'layoutCarControl'", Group.class);
        // This view is both a field and a click target. It is fetched once as a plain View, then
        // cast for the field and kept uncast for the listener.
        view = Utils.findRequiredView(source, R.id.layout_find_car, "field 'homeCarLayoutSearchCar' and method 'onViewClicked'");
        target.homeCarLayoutSearchCar = Utils.castView(view, R.id.layout_find_car, "field 'homeCarLayoutSearchCar'", LinearLayout.class);
        view7f0c01dc = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread's next pass, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four layout tiles share onViewClicked and pass the clicked view, so the
                // fragment must tell them apart by that view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_door, "field 'homeCarLayoutCarDoor' and method 'onViewClicked'");
        target.homeCarLayoutCarDoor = Utils.castView(view, R.id.layout_door, "field 'homeCarLayoutCarDoor'", LinearLayout.class);
        view7f0c01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_lamp, "field 'homeCarLayoutCarLight' and method 'onViewClicked'");
        target.homeCarLayoutCarLight = Utils.castView(view, R.id.layout_lamp, "field 'homeCarLayoutCarLight'", LinearLayout.class);
        view7f0c01e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_trunk, "field 'homeCarLayoutTailDoor' and method 'onViewClicked'");
        target.homeCarLayoutTailDoor = Utils.castView(view, R.id.layout_trunk, "field 'homeCarLayoutTailDoor'", LinearLayout.class);
        view7f0c01e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.layoutChooseShow = Utils.findRequiredViewAsType(source, R.id.layout_choose_show, "field 'layoutChooseShow'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_vehicle_radio, "field 'layoutVehicleRadio' and method 'onClickLayoutVehicleRadio'");
        // layoutVehicleRadio is typed as a plain View, so no cast is needed; its handler takes no
        // argument.
        target.layoutVehicleRadio = view;
        view7f0c01e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutVehicleRadio();
            }
        });
        // These views are bound for display only and get no listener, so unbind just nulls their
        // fields.
        target.layoutFlowCardRecharge = Utils.findRequiredView(source, R.id.layout_flow_card_recharge, "field 'layoutFlowCardRecharge'");
        target.tvFlowRecharge = Utils.findRequiredViewAsType(source, R.id.tv_flow_recharge, "field 'tvFlowRecharge'", TextView.class);
        target.layoutMusicRenewal = Utils.findRequiredView(source, R.id.layout_music_renewal, "field 'layoutMusicRenewal'");
        target.ivHomeDivider = Utils.findRequiredView(source, R.id.iv_home_divider, "field 'ivHomeDivider'");
        target.tvRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tvRoomInfo'", TextView.class);
        // These three buttons have handlers but no fragment field, so the view fields in this
        // class are the only references the binding keeps to them.
        view = Utils.findRequiredView(source, R.id.home_btn_flow_recharge, "method 'onClickLayoutFlowRecharge'");
        view7f0c010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutFlowRecharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_btn_music_renewal, "method 'onClickLayoutMusicRenewal'");
        view7f0c010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutMusicRenewal();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_btn_share_vehicle_radio, "method 'onClickShareVehicleRadio'");
        view7f0c010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShareVehicleRadio();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutCarControl = null;
        target.homeCarLayoutSearchCar = null;
        target.homeCarLayoutCarDoor = null;
        target.homeCarLayoutCarLight = null;
        target.homeCarLayoutTailDoor = null;
        target.layoutChooseShow = null;
        target.layoutVehicleRadio = null;
        target.layoutFlowCardRecharge = null;
        target.tvFlowRecharge = null;
        target.layoutMusicRenewal = null;
        target.ivHomeDivider = null;
        target.tvRoomInfo = null;

        // Each listener captured target, so detaching it removes the view's path back to the
        // fragment.
        view7f0c01dc.setOnClickListener(null);
        view7f0c01dc = null;
        view7f0c01db.setOnClickListener(null);
        view7f0c01db = null;
        view7f0c01e0.setOnClickListener(null);
        view7f0c01e0 = null;
        view7f0c01e3.setOnClickListener(null);
        view7f0c01e3 = null;
        view7f0c01e4.setOnClickListener(null);
        view7f0c01e4 = null;
        view7f0c010c.setOnClickListener(null);
        view7f0c010c = null;
        view7f0c010d.setOnClickListener(null);
        view7f0c010d = null;
        view7f0c010e.setOnClickListener(null);
        view7f0c010e = null;
    }
}
