/*
 * Wires a SetNaviCarInfoActivity's car and trunk input views to its fields, and hooks three
 * clickable views to its dialog and finish methods; unbind undoes all of it. The constructor looks
 * up each view by id under a root view and assigns it to the matching activity field. For
 * clickable views it also stores the view in its own field, so unbind can detach the listener
 * later. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.quavador.companionapp.module.map.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.map.R;

public class SetNaviCarInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private SetNaviCarInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener that this binding put on the view.
     */
    private View view2131558597;
    private View view2131558598;
    private View view2131558605;

    @UiThread
    public SetNaviCarInfoActivity_ViewBinding(SetNaviCarInfoActivity target) {
        // The window's decor view is the search root, so the activity's content must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNaviCarInfoActivity_ViewBinding(final SetNaviCarInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the
        // quoted text names the field in that error.
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'tvCarNum'", EditText.class);
        // One lookup serves both the field and the click handler, so the view is cast separately
        // and also remembered for unbind.
        view = Utils.findRequiredView(source, R.id.tv_car_size_level, "field 'tvCarSizeLevel' and method 'showTrunkTypeDialog'");
        target.tvCarSizeLevel = Utils.castView(view, R.id.tv_car_size_level, "field 'tvCarSizeLevel'", TextView.class);
        view2131558597 = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a quick double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTrunkTypeDialog(p0);
            }
        });
        target.mLayoutTrunkInfo = Utils.findRequiredView(source, R.id.layout_trunk_info_set, "field 'mLayoutTrunkInfo'");
        target.etTrunkTotalWeight = Utils.findRequiredViewAsType(source, R.id.et_trunk_total_weight, "field 'etTrunkTotalWeight'", EditText.class);
        target.etTrunkWeight = Utils.findRequiredViewAsType(source, R.id.et_trunk_weight, "field 'etTrunkWeight'", EditText.class);
        target.etTrunkLength = Utils.findRequiredViewAsType(source, R.id.et_trunk_length, "field 'etTrunkLength'", EditText.class);
        target.etTrunkWidth = Utils.findRequiredViewAsType(source, R.id.et_trunk_width, "field 'etTrunkWidth'", EditText.class);
        target.etTrunkHeight = Utils.findRequiredViewAsType(source, R.id.et_trunk_height, "field 'etTrunkHeight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_trunk_axles, "field 'tvTrunkAxles' and method 'showTrunkAlixsDialog'");
        target.tvTrunkAxles = Utils.castView(view, R.id.tv_trunk_axles, "field 'tvTrunkAxles'", TextView.class);
        view2131558598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTrunkAlixsDialog();
            }
        });
        // Only a click handler is bound here; the activity has no field for this button.
        view = Utils.findRequiredView(source, R.id.button_finish, "method 'finishTrunkInfo'");
        view2131558605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishTrunkInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNaviCarInfoActivity target = this.target;
        // A second unbind fails at once instead of touching an activity whose bindings were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references, so activity code that
        // reads them after teardown gets null.
        target.tvCarNum = null;
        target.tvCarSizeLevel = null;
        target.mLayoutTrunkInfo = null;
        target.etTrunkTotalWeight = null;
        target.etTrunkWeight = null;
        target.etTrunkLength = null;
        target.etTrunkWidth = null;
        target.etTrunkHeight = null;
        target.tvTrunkAxles = null;

        // Removing each listener cuts the link from the view back to the activity, which the
        // anonymous listener captured.
        view2131558597.setOnClickListener(null);
        view2131558597 = null;
        view2131558598.setOnClickListener(null);
        view2131558598 = null;
        view2131558605.setOnClickListener(null);
        view2131558605 = null;
    }
}
