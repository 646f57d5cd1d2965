/*
 * Binds DialogueRecordsActivity's title bar and no-service panel fields. It wires the back and
 * retry buttons to onBackViewClicked and retry through debounced listeners. The two button views
 * are kept only so unbind can detach their listeners. unbind clears fields and listeners once, and
 * a second call throws.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class DialogueRecordsActivity_ViewBinding implements Unbinder {
  private DialogueRecordsActivity target;

  private View backView;

  private View retryView;

  @UiThread
  public DialogueRecordsActivity_ViewBinding(DialogueRecordsActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogueRecordsActivity_ViewBinding(final DialogueRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.ctDialogue = Utils.findRequiredViewAsType(source, R.id.ct_dialogue, "field 'ctDialogue'", CommonTitle.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    // The retry button has no field in the activity. If the btn_retry id is missing, the exception
    // names the retry method.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctDialogue = null;
    target.mNoServiceLayout = null;

    // Removing the listeners drops the reference to the activity that they captured.
    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
