/*
 * Binds PushControlActivity's rule list, category group and title fields. It routes taps on the
 * life-info item, the car-entertainment item and the back view to onLifeInfoClicked,
 * onCarEntertainmentClicked and onClickBack. Each tapped view is kept in its own field so unbind
 * can detach its listener. Unbind also nulls the three activity fields and may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class PushControlActivity_ViewBinding implements Unbinder {
  private PushControlActivity target;

  private View view2131493124;

  private View view2131493123;

  private View view2131492914;

  @UiThread
  public PushControlActivity_ViewBinding(PushControlActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushControlActivity_ViewBinding(final PushControlActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview_push, "field 'listView'", ListView.class);
    // Fails here if group_classify is not a constraint-layout Group; the activity toggles this
    // group's visibility to switch between levels.
    target.groupClassify = Utils.findRequiredViewAsType(source, R.id.group_classify, "field 'groupClassify'", Group.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.ct_push_control, "field 'commonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.item_life_info, "method 'onLifeInfoClicked'");
    view2131493124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLifeInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_car_entertainment, "method 'onCarEntertainmentClicked'");
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarEntertainmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view2131492914 = view;
    // The debouncing listener suppresses a tap that arrives in the same frame as one already
    // handled, before forwarding to onClickBack.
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
    PushControlActivity target = this.target;
    // A cleared target makes a second unbind throw instead of failing on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.groupClassify = null;
    target.commonTitle = null;

    view2131493124.setOnClickListener(null);
    view2131493124 = null;
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
