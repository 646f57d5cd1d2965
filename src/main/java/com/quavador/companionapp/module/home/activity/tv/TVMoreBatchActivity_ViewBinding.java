/*
 * Binds five views of TVMoreBatchActivity into its package-visible fields with type-checked
 * lookups, and wires the back view to onBackViewClicked. The one-argument constructor searches
 * from the activity's decor view. unbind clears the fields and the click listener so the views
 * stop referencing the activity.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TVMoreBatchActivity_ViewBinding implements Unbinder {
  private TVMoreBatchActivity target;

  private View backView;

  @UiThread
  public TVMoreBatchActivity_ViewBinding(TVMoreBatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVMoreBatchActivity_ViewBinding(final TVMoreBatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_tv_more_batch, "field 'mCommonTitle'", CommonTitle.class);
    target.contentNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'contentNull'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_tv_more_batch, "field 'mGridView'", GridView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_tv_more_batch, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'button'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // Debounced so rapid repeat taps on back call onBackViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a second call throws
    // because target is already null.
    TVMoreBatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are nulled here; the views stay in the layout.
    target.mCommonTitle = null;
    target.contentNull = null;
    target.mGridView = null;
    target.mSmartRefreshLayout = null;
    target.button = null;



    backView.setOnClickListener(null);
    backView = null;

  }
}
