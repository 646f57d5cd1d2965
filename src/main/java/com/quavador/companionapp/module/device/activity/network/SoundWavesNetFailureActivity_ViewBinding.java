/*
 * Binds the failure screen's title, image and retry button into SoundWavesNetFailureActivity and
 * attaches debounced click handlers. The retry button calls onAgainViewClicked and the back view
 * calls onBackViewClicked. Both clicked views are kept in fields so unbind can detach their
 * listeners after clearing the activity's three view fields. A second unbind throws.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class SoundWavesNetFailureActivity_ViewBinding implements Unbinder {
  private SoundWavesNetFailureActivity target;

  private View btnSoundAgainNetworkView;

  private View backView;

  @UiThread
  public SoundWavesNetFailureActivity_ViewBinding(SoundWavesNetFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundWavesNetFailureActivity_ViewBinding(final SoundWavesNetFailureActivity target,
      View source) {
    this.target = target;

    View view;
    target.ctSoundWavesNetFailure = Utils.findRequiredViewAsType(source, R.id.ct_sound_waves_net_failure, "field 'ctSoundWavesNetFailure'", CommonTitle.class);
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    // The retry button is both a field and a click target. It is looked up once as a plain View,
    // cast to Button for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_sound_again_network, "field 'btnSoundAgainNetwork' and method 'onAgainViewClicked'");
    target.btnSoundAgainNetwork = Utils.castView(view, R.id.btn_sound_again_network, "field 'btnSoundAgainNetwork'", Button.class);
    btnSoundAgainNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    // The view variable is reused for the back view; the retry button is already saved in
    // btnSoundAgainNetworkView.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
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
    SoundWavesNetFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSoundWavesNetFailure = null;
    target.ivNetworkFailure = null;
    target.btnSoundAgainNetwork = null;

    // Listeners are cleared through the stored views rather than the target, because the back view
    // has no field on the activity.
    btnSoundAgainNetworkView.setOnClickListener(null);
    btnSoundAgainNetworkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
