/*
 * Wires a FeedbackActivity's views and listeners to its fields through ButterKnife, and undoes
 * that wiring on unbind. The constructor looks up each required view in the source tree and casts
 * it to the field's type. It also attaches a text watcher to the feedback editor and a debounced
 * click handler to the back view. Those two views are kept in fields so unbind can detach exactly
 * the listeners it added. Call unbind once, on the UI thread; afterwards the activity's bound
 * fields are null.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.selbelia.companionapp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the watcher from the same view it was added to.
   */
  private View view7f0800ad;

  private TextWatcher view7f0800adTextWatcher;

  private View view7f080061;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the lookup root, so every id looked up below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_feedback_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mRelativeLayoutType = Utils.findRequiredViewAsType(source, R.id.collect_feedback_type, "field 'mRelativeLayoutType'", RelativeLayout.class);
    target.mRelativeLayoutPhone = Utils.findRequiredViewAsType(source, R.id.collect_feedback_phone, "field 'mRelativeLayoutPhone'", RelativeLayout.class);
    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.collect_feedback_type_tv, "field 'mTextViewType'", TextView.class);
    target.mTextViewPhone_et = Utils.findRequiredViewAsType(source, R.id.collect_feedback_phone_et, "field 'mTextViewPhone_et'", EditText.class);
    // Fetched as a plain View first because it serves both as the EmojiEditText field and as the
    // TextView the watcher is attached to; a missing view throws here.
    view = Utils.findRequiredView(source, R.id.collect_feedback_et, "field 'mEditTextWithScrollView' and method 'afterTextChanged'");
    target.mEditTextWithScrollView = Utils.castView(view, R.id.collect_feedback_et, "field 'mEditTextWithScrollView'", EmojiEditText.class);
    view7f0800ad = view;
    // Only afterTextChanged is forwarded to the activity and the other two callbacks stay empty,
    // so the activity hears about each edit once it has been applied.
    view7f0800adTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800adTextWatcher);
    target.mTextViewNumber = Utils.findRequiredViewAsType(source, R.id.collect_feedback_number, "field 'mTextViewNumber'", TextView.class);
    target.mTextViewPicNumber = Utils.findRequiredViewAsType(source, R.id.collect_feedback_pic_number, "field 'mTextViewPicNumber'", TextView.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.collect_feedback_rv_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f080061 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // run onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mRelativeLayoutType = null;
    target.mRelativeLayoutPhone = null;
    target.mTextViewType = null;
    target.mTextViewPhone_et = null;
    target.mEditTextWithScrollView = null;
    target.mTextViewNumber = null;
    target.mTextViewPicNumber = null;
    target.mRecyclerViewPic = null;

    ((TextView) view7f0800ad).removeTextChangedListener(view7f0800adTextWatcher);
    view7f0800adTextWatcher = null;
    view7f0800ad = null;

    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
