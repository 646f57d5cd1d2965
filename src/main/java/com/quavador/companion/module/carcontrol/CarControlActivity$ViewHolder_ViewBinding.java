/*
 * Binds the ten views of the car control dialog layout into the fields of
 * CarControlActivity.ViewHolder, and releases them again. The constructor finds each view by id in
 * the source view and casts it to the type of its field. unbind hands the holder back once, nulls
 * every field, and then refuses a second call.
 */
package com.quavador.companion.module.carcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companion.module.carcontrol.view.DownloadProgressButton;

public class CarControlActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value here means the bindings are already
   * cleared.
   */
  private CarControlActivity.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or names a view of another
   * type, and the message names the field. The layout must therefore contain all ten ids before
   * the holder is usable.
   */
  @UiThread
  public CarControlActivity$ViewHolder_ViewBinding(CarControlActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.dialogIvClose = Utils.findRequiredViewAsType(source, R.id.control_iv_close, "field 'dialogIvClose'", ImageView.class);
    target.dialogIvCar = Utils.findRequiredViewAsType(source, R.id.control_iv_car, "field 'dialogIvCar'", ImageView.class);
    target.dialogTvDesc = Utils.findRequiredViewAsType(source, R.id.control_tv_desc, "field 'dialogTvDesc'", TextView.class);
    target.dialogBtnAddition = Utils.findRequiredViewAsType(source, R.id.control_btn_addition, "field 'dialogBtnAddition'", DownloadProgressButton.class);
    target.dialogBtnCommon = Utils.findRequiredViewAsType(source, R.id.control_btn_common, "field 'dialogBtnCommon'", DownloadProgressButton.class);
    target.dialogCbFlashlight = Utils.findRequiredViewAsType(source, R.id.control_cb_flashlight, "field 'dialogCbFlashlight'", CheckBox.class);
    target.dialogCbEye = Utils.findRequiredViewAsType(source, R.id.control_cb_eye, "field 'dialogCbEye'", CheckBox.class);
    target.dialogTvCarnum = Utils.findRequiredViewAsType(source, R.id.control_tv_carnum, "field 'dialogTvCarnum'", TextView.class);
    target.dialogTvWarning = Utils.findRequiredViewAsType(source, R.id.control_tv_warning, "field 'dialogTvWarning'", TextView.class);
    target.dialogIvWarning = Utils.findRequiredViewAsType(source, R.id.control_iv_warning, "field 'dialogIvWarning'", ImageView.class);
  }

  /**
   * this.target is cleared before the fields are nulled. A repeated call then reaches the null
   * check and throws IllegalStateException rather than passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarControlActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogIvClose = null;
    target.dialogIvCar = null;
    target.dialogTvDesc = null;
    target.dialogBtnAddition = null;
    target.dialogBtnCommon = null;
    target.dialogCbFlashlight = null;
    target.dialogCbEye = null;
    target.dialogTvCarnum = null;
    target.dialogTvWarning = null;
    target.dialogIvWarning = null;
  }
}
