/*
 * Fills CollectChildrenFragment's three view fields from a root view by id and expected type, and
 * sets them back to null on unbind so the fragment stops holding the views.
 */
package com.selbelia.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectChildrenFragment_ViewBinding implements Unbinder {
  private CollectChildrenFragment target;

  @UiThread
  public CollectChildrenFragment_ViewBinding(CollectChildrenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_children_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mllNone = Utils.findRequiredViewAsType(source, R.id.ll_none_collect, "field 'mllNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectChildrenFragment target = this.target;
    // unbind works only once: the first call clears target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mllNone = null;
  }
}
