package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

/**
 * Binds the title, both sound-wave images and the back button. A missing id in the layout fails
 * during binding.
 */
public class SoundWavesNetActivity_ViewBinding implements Unbinder {
  private SoundWavesNetActivity target;

  private View backView;

  @UiThread
  public SoundWavesNetActivity_ViewBinding(SoundWavesNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundWavesNetActivity_ViewBinding(final SoundWavesNetActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_sound_waves_net, "field 'mCommonTitle'", CommonTitle.class);
    target.ivSoundWavesBackground = Utils.findRequiredViewAsType(source, R.id.iv_sound_waves_background, "field 'ivSoundWavesBackground'", ImageView.class);
    target.ivSoundWavesUndraw = Utils.findRequiredViewAsType(source, R.id.iv_sound_waves_undraw, "field 'ivSoundWavesUndraw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a repeat tap until the main thread has handled the first, so
    // one fast double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundWavesNetActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.ivSoundWavesBackground = null;
    target.ivSoundWavesUndraw = null;

    // Detaching the listener removes the last reference from the back view to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
