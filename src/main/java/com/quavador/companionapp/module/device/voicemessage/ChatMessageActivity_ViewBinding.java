/*
 * Connects ChatMessageActivity's annotated fields to the views in its layout and wires its two
 * click handlers, then undoes all of it in unbind. Each lookup requires its view and fails with a
 * message naming the field or method when the id is absent. The two clickable views are kept in
 * fields so unbind can clear their listeners.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatMessageActivity_ViewBinding implements Unbinder {
  private ChatMessageActivity target;

  private View view2131492914;

  private View view2131493161;

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
    // Without a given source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_chat_message, "field 'mCommonTitle'", CommonTitle.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mListView'", ListView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.baby_tell_me_smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // iv_pop_up is looked up once and serves both the mIvPopUp field and the click handler, so the
    // cast is a separate step.
    view = Utils.findRequiredView(source, R.id.iv_pop_up, "field 'mIvPopUp' and method 'onIvPopUpClick'");
    target.mIvPopUp = Utils.castView(view, R.id.iv_pop_up, "field 'mIvPopUp'", ImageView.class);
    view2131493161 = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a fast double tap toggles the input mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPopUpClick();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEditText'", EditText.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", RelativeLayout.class);
    target.mRlChatMessage = Utils.findRequiredViewAsType(source, R.id.rl_chat_message, "field 'mRlChatMessage'", RelativeLayout.class);
    // The back view has no field; it is looked up only to attach onBackViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view2131492914 = view;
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
    ChatMessageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mListView = null;
    target.mSmartRefreshLayout = null;
    target.mIvPopUp = null;
    target.mEditText = null;
    target.mAudioRecorderButton = null;
    target.mBtnBottom = null;
    target.mRlChatMessage = null;

    // Clearing the listeners stops the kept views from holding references back to the activity.
    view2131493161.setOnClickListener(null);
    view2131493161 = null;
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
