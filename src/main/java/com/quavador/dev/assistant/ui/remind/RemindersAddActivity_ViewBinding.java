/*
 * Binds the add-reminder screen's views to RemindersAddActivity fields and connects its events. A
 * TextWatcher forwards each finished text change to afterTextChanged, and four debouncing click
 * listeners call the time, repeat, back and save handlers. Every view is looked up under the given
 * source and is required, so a missing id makes binding fail. Views that carry a handler are kept
 * here so unbind() can remove the watcher and listeners; unbind() also nulls every bound field and
 * throws if called again.
 */
package com.quavador.dev.assistant.ui.remind;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.alarm.SimpleItemView;
import com.quavador.dev.assistant.ui.widget.CommonTitle;
import com.quavador.dev.assistant.ui.widget.EmojiEditText;

public class RemindersAddActivity_ViewBinding implements Unbinder {
  private RemindersAddActivity target;

  private View viewTime;
  private View viewEditReminders;
  private View viewRepeat;
  private View viewBack;
  private View viewSave;
  /**
   * The watcher instance is kept so that the same object can be passed to
   * removeTextChangedListener in unbind().
   */
  private TextWatcher viewEditRemindersTextWatcher;

  public RemindersAddActivity_ViewBinding(RemindersAddActivity target) {
    // Searches the whole window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public RemindersAddActivity_ViewBinding(final RemindersAddActivity target, View source) {
    this.target = target;

    View view;
    target.ctAddReminders = Utils.findRequiredViewAsType(source, R.id.ct_add_reminders, "field 'ctAddReminders'", CommonTitle.class);
    // The edit text is both a field and an event source. It is found once as a View, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.et_add_reminders, "field 'etAddReminders' and method 'afterTextChanged'");
    target.etAddReminders = Utils.castView(view, R.id.et_add_reminders, "field 'etAddReminders'", EmojiEditText.class);
    viewEditReminders = view;
    // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and are
    // left empty.
    viewEditRemindersTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEditRemindersTextWatcher);
    target.mTextViewNumber = Utils.findRequiredViewAsType(source, R.id.add_reminders_number, "field 'mTextViewNumber'", TextView.class);
    // The time row serves as both a field and a click source, so it follows the same find, cast
    // and keep steps as the edit text.
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime' and method 'onViewClicked'");
    target.sivAddRemindersTime = Utils.castView(view, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime'", SimpleItemView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flAddReminders = Utils.findRequiredViewAsType(source, R.id.fl_add_reminders, "field 'flAddReminders'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat' and method 'onRepeatViewClicked'");
    target.sivAddRemindersRepeat = Utils.castView(view, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat'", SimpleItemView.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_add_reminders, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSaveViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemindersAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields ensures a repeated unbind() hits the null check above.
    this.target = null;

    target.ctAddReminders = null;
    target.etAddReminders = null;
    target.mTextViewNumber = null;
    target.sivAddRemindersTime = null;
    target.flAddReminders = null;
    target.sivAddRemindersRepeat = null;
    target.mRecyclerView = null;

    ((TextView) viewEditReminders).removeTextChangedListener(viewEditRemindersTextWatcher);
    // The watcher was detached from the edit text just above; only after that is its reference
    // dropped.
    viewEditRemindersTextWatcher = null;
    viewEditReminders = null;
    // Each click listener is cleared before its view reference is dropped, so the views stop
    // holding listeners that reference the activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
