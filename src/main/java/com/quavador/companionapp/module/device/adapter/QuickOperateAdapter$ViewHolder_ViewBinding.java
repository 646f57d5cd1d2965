/*
 * Links each view field of a QuickOperateAdapter.ViewHolder to a child of its item view, and later
 * releases those links. The constructor finds each child by id and casts it to the field's widget
 * type. ButterKnife throws if a child is missing or has the wrong type. unbind clears all six
 * fields and may succeed only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which marks the bindings as cleared.
   */
  private QuickOperateAdapter.ViewHolder target;

  @UiThread
  public QuickOperateAdapter$ViewHolder_ViewBinding(QuickOperateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llAddOperation = Utils.findRequiredViewAsType(source, R.id.ll_add_operation, "field 'llAddOperation'", RelativeLayout.class);
    target.rlQuickOperateDel = Utils.findRequiredViewAsType(source, R.id.rl_quick_operate_del, "field 'rlQuickOperateDel'", RelativeLayout.class);
    target.tvQuickItemAdd = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_add, "field 'tvQuickItemAdd'", TextView.class);
    target.tvQuickItem = Utils.findRequiredViewAsType(source, R.id.tv_quick_item, "field 'tvQuickItem'", TextView.class);
    // lineView is declared as a plain View, so the untyped lookup is used and no cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.line_quick_operate, "field 'lineView'");
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_quick_operate_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickOperateAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddOperation = null;
    target.rlQuickOperateDel = null;
    target.tvQuickItemAdd = null;
    target.tvQuickItem = null;
    target.lineView = null;
    target.ivDel = null;
  }
}
