/*
 * Connects VoiceMemosActivity to its layout. It binds the title bar into ctVoiceMemos and forwards
 * debounced clicks on the back view to onViewClicked. unbind clears both.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class VoiceMemosActivity_ViewBinding implements Unbinder {
  private VoiceMemosActivity target;

  private View backView;

  @UiThread
  public VoiceMemosActivity_ViewBinding(VoiceMemosActivity target) {
    // The single-argument form searches the activity window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceMemosActivity_ViewBinding(final VoiceMemosActivity target, View source) {
    this.target = target;

    View view;
    target.ctVoiceMemos = Utils.findRequiredViewAsType(source, R.id.ct_voice_memos, "field 'ctVoiceMemos'", CommonTitle.class);
    // A missing back view makes this lookup throw, and the message names onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    VoiceMemosActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctVoiceMemos = null;

    // Detaching the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
