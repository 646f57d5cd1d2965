/*
 * Connects a CustomMapFragment to the views of an inflated layout and later releases them. The
 * constructor looks up each required view by id in the source view, casts it to the expected type
 * and stores it in the matching fragment field. It also attaches a debounced click listener to the
 * close button, which calls the fragment's clickClosePoiLayout. unbind reverses all of this, so it
 * must be called once, after construction, and never again.
 */
package com.quavador.companionapp.module.map.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.view.IndicatorView;
import com.amap.api.maps.MapView;

public class CustomMapFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment. It is set to null on unbind, and that is how a second
     * unbind call is detected.
     */
    private CustomMapFragment target;
    /**
     * Kept so unbind can remove the click listener this view was given.
     */
    private View view515;

    @UiThread
    public CustomMapFragment_ViewBinding(final CustomMapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from the source view or the view has
        // another type. The quoted string names the field in the resulting error message.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.btnLocate = Utils.findRequiredViewAsType(source, R.id.btn_locate, "field 'btnLocate'", ImageView.class);
        target.btnZoomin = Utils.findRequiredViewAsType(source, R.id.btn_zoomin, "field 'btnZoomin'", ImageView.class);
        target.btnZoomout = Utils.findRequiredViewAsType(source, R.id.btn_zoomout, "field 'btnZoomout'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'autoCompleteTextView'", EditText.class);
        target.input_tips = Utils.findRequiredViewAsType(source, R.id.input_tips, "field 'input_tips'", RecyclerView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
        target.viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewpagerLayout'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
        target.poiDetailGroup = Utils.findRequiredViewAsType(source, R.id.group_poi_detail, "field 'poiDetailGroup'", Group.class);
        target.startNaviGroup = Utils.findRequiredViewAsType(source, R.id.group_start_navi, "field 'startNaviGroup'", Group.class);
        target.poiTitle = Utils.findRequiredViewAsType(source, R.id.tv_poi_title, "field 'poiTitle'", TextView.class);
        target.poiSnippet = Utils.findRequiredViewAsType(source, R.id.tv_poi_snippet, "field 'poiSnippet'", TextView.class);
        // This is the only view that gets a listener and is kept, because it is bound to a method
        // rather than to a field.
        view = Utils.findRequiredView(source, R.id.iv_close_poi_layout, "method 'clickClosePoiLayout'");
        view515 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the one being handled has
        // finished, so a quick double tap calls clickClosePoiLayout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClosePoiLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMapFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to the views, so they are not held
        // after unbind.
        target.mapView = null;
        target.btnLocate = null;
        target.btnZoomin = null;
        target.btnZoomout = null;
        target.ivBack = null;
        target.autoCompleteTextView = null;
        target.input_tips = null;
        target.btnSearch = null;
        target.viewpagerLayout = null;
        target.viewpager = null;
        target.indicatorView = null;
        target.poiDetailGroup = null;
        target.startNaviGroup = null;
        target.poiTitle = null;
        target.poiSnippet = null;

        // Removing the listener breaks its reference back to the fragment through target.
        view515.setOnClickListener(null);
        view515 = null;
    }
}
