/*
 * Shows a voice-dialog bottom sheet with the recognized speech text, the reply text and an
 * optional extra card, all driven by the widget and status LiveData from DlgDmData. Widgets given
 * to setWidget before the view exists are held in three slots, then drawn by the private
 * showWidget() once the view is inflated. Later widgets arrive through the observer and are drawn
 * at once by showWidget(widget). Each widget can lengthen closeDelayTime. An idle status posts a
 * delayed CLOSE_ACTIVITY_MSG to WorkHandler, which dismisses the sheet and calls
 * checkBackToNaviPage unless listening or a new widget cancels the message first.
 */
package com.quavador.companion.module.wechat.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavador.companion.module.wechat.DlgDmData;
import com.quavador.companion.module.wechat.avatar.AvatarView;
import com.quavador.companion.module.wechat.core.ui.ItemViewHolder;
import com.quavador.companion.module.wechat.core.ui.SpeechItemUiFactory;
import com.quavador.companion.module.wechat.widget.HelpWidget;
import com.quavador.companion.module.wechat.widget.SpeechWidget;
import com.quavador.companion.module.wechat.widget.TextInputWidget;
import com.quavador.companion.module.wechat.widget.TextOutputWidget;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.selbelia.companionapp.R;

import java.lang.ref.WeakReference;

public class DDSBottomSheetDialogFragment extends BottomSheetDialogFragment
        implements View.OnClickListener, DialogInterface.OnShowListener {
    public static final String TAG = "DDSBottomSheetDialog";
    private static final boolean DEBUG = false;

    @BindView(R.id.container_opt_text)
    FrameLayout optTextContainer;
    @BindView(R.id.container_opt_widget)
    FrameLayout optWidgetContainer;
    @BindView(R.id.iv_dialog_state)
    AvatarView ivDlgState;
    @BindView(R.id.listening_ipt)
    TextView tvListening;

    @BindDimen(R.dimen.card_widget_margin)
    int cardMargin;

    /**
     * Auto-close delay used when the status turns idle. 0 means fall back to CLOSE_SHORT_TIME, a
     * positive value is milliseconds, and -1 means no close is scheduled. Once it is -1,
     * updateCloseTime leaves it alone; only STATUS_LISTENING resets it.
     */
    private int closeDelayTime = 0;
    /**
     * Created in onCreate. Every scheduling, cancelling or checking of CLOSE_ACTIVITY_MSG goes
     * through this handler, which holds the fragment only weakly.
     */
    private Handler mHandler;
    /**
     * Slots filled by setWidget, keyed by widget type, and replayed when the view is created.
     * removeAllViews clears them.
     */
    private SpeechWidget textInputWidget;
    private SpeechWidget outputWidget;
    private SpeechWidget otherWidget;
    private Unbinder unbinder;

    private static final int CLOSE_SHORT_TIME = 1500;
    private static final int CLOSE_ACTIVITY_MSG = 101;
    private SpeechItemUiFactory factory;

    public static DDSBottomSheetDialogFragment getInstance() {
        return new DDSBottomSheetDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        factory = SpeechItemUiFactory.getInstance();
        mHandler = new WorkHandler(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Clears the background of the sheet's container so only the inflated layout's own
        // background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        getDialog().setCanceledOnTouchOutside(true);
        // Forces the expanded state so the sheet opens at full height instead of at its peek
        // height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // If no close message is pending, the user cancelled before any auto-close was scheduled,
        // so the close event goes out on RxBus. If one is pending, it is only removed so the
        // handler cannot dismiss a second time. Both paths return to the navigation page.
        getDialog().setOnCancelListener(dialog -> {
            Log.d(TAG, "onCancel");
            if (!mHandler.hasMessages(CLOSE_ACTIVITY_MSG)) {
                AILog.d(TAG, "send close_wechat msg");
                // close_wechat event
                RxBus.getDefault().sendRxEvent(7919, null);
            } else {
                mHandler.removeMessages(CLOSE_ACTIVITY_MSG);
            }
            CommonUtil.checkBackToNaviPage();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.quavador.companion.module.wechat.R.layout.dialog_dds_dialog,
                container, false);

        // Binding must come before the observers and showWidget(), because both touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        // Both observers follow this fragment's lifecycle and are removed explicitly in
        // onDestroyView.
        DlgDmData.get().getWidget().observe(this,
                widget -> showWidget(widget));

        DlgDmData.get().getStatus().observe(this, this::showStatus);

        // onShow syncs the avatar and the close timer with the current status once the dialog is
        // visible.
        getDialog().setOnShowListener(this);
        ivDlgState.setOnClickListener(this);
        showWidget();
        return view;
    }

    /**
     * Replays the slots in the order input, output, then other. Drawing the output empties
     * optWidgetContainer, so a card drawn after it survives. For example, setWidget(reply) then
     * setWidget(card) shows both: the reply in the text container and the card below it.
     */
    private void showWidget() {
        if (textInputWidget != null) {
            String text = ((TextInputWidget) textInputWidget).getText();
            if (!TextUtils.isEmpty(text)) {
                tvListening.setText(text);
                AILog.i(TAG, " showWidget() input text:" + text);
            } else {
                tvListening.setText("");
            }
            updateCloseTime(textInputWidget);
        }
        if (outputWidget != null) {
            optTextContainer.removeAllViews();
            optTextContainer.addView(createView(outputWidget), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            optWidgetContainer.removeAllViews();
            AILog.i(TAG, "output text:" + ((TextOutputWidget) outputWidget).getText());
            updateCloseTime(outputWidget);
            // A help reply also clears the listening text.
            if (outputWidget instanceof HelpWidget) {
                tvListening.setText("");
            }
        }
        if (otherWidget != null) {
            optWidgetContainer.removeAllViews();
            View view = createView(otherWidget);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);
            optWidgetContainer.addView(view, lp);
            updateCloseTime(otherWidget);
        }
    }

    /**
     * Draws a widget as it arrives but does not store it in a slot, so only widgets given through
     * setWidget are replayed by showWidget(). It returns without drawing while no dialog exists.
     */
    public void showWidget(SpeechWidget widget) {
        Log.d(TAG, "receive widget: " + (widget == null ? "null" : widget.toString()));
        if (widget == null) return;
        if(getDialog() == null)
        {
            return;
        }
        // Also cancels any pending close, so a widget that arrives after idle keeps the sheet open
        // until the next idle status.
        updateCloseTime(widget);
        if (widget instanceof TextInputWidget) {
            String text = ((TextInputWidget) widget).getText();
            if (!TextUtils.isEmpty(text)) {
                tvListening.setText(text);
            } else {
                tvListening.setText("");
            }
            AILog.i(TAG, "showWidget(widget) input text:" + text);
        } else if (widget instanceof TextOutputWidget) {
            // A new text reply replaces the previous one and removes any card shown for the
            // earlier turn.
            optTextContainer.removeAllViews();
            optTextContainer.addView(createView(widget), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            optWidgetContainer.removeAllViews();
            if (widget instanceof HelpWidget) {
                tvListening.setText("");
            }
        } else {
            // Any widget that is neither input nor output text replaces the card and gets
            // cardMargin on all four sides.
            optWidgetContainer.removeAllViews();
            View view = createView(widget);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);
            optWidgetContainer.addView(view, lp);
        }
    }

    /**
     * The null checks let this run before the views are bound or after they are unbound. Clearing
     * the slots stops a later showWidget() from redrawing stale widgets.
     */
    public void removeAllViews() {
        if (optTextContainer != null) optTextContainer.removeAllViews();
        if (optWidgetContainer != null) optWidgetContainer.removeAllViews();
        textInputWidget = null;
        outputWidget = null;
        otherWidget = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet does not outlive its screen: pausing dismisses it, and dismiss also empties
        // the slots.
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builder-style setter that holds one widget per slot, so a later widget of the same kind
     * replaces the earlier one. Null is ignored.
     */
    public DDSBottomSheetDialogFragment setWidget(SpeechWidget widget) {
        Log.d(TAG, "receive widget: " + (widget == null ? "null" : widget.toString()));
        if (widget == null) return this;
        updateCloseTime(widget);
        if (widget instanceof TextInputWidget) {
            textInputWidget = widget;
        } else if (widget instanceof TextOutputWidget) {
            outputWidget = widget;
        } else {
            otherWidget = widget;
        }
        return this;
    }


    public void showStatus(int status) {
        Log.d(TAG, "receive status: " + status);
        switch (status) {
            case DlgDmData.STATUS_LISTENING:
                // Listening starts a new turn. It cancels any pending close and resets the delay
                // to 1500 ms, which clears both -1 and any longer delay left from an earlier
                // widget.
                if (mHandler != null) mHandler.removeMessages(CLOSE_ACTIVITY_MSG);
                closeDelayTime = CLOSE_SHORT_TIME;
                if (tvListening != null) tvListening.setVisibility(View.VISIBLE);
                if (ivDlgState != null) ivDlgState.toListen();
                break;
            case DlgDmData.STATUS_UNDERSTANDING:
                if (ivDlgState != null) ivDlgState.toRecognize();
                break;
            case DlgDmData.STATUS_SPEAKING:
                if (tvListening != null) {
                    tvListening.setVisibility(View.GONE);
                    // The listening text is hidden and emptied while the reply is spoken.
                    tvListening.setText(null);
                }
                if (ivDlgState != null) ivDlgState.toSpeak();
                break;
            case DlgDmData.STATUS_IDLE:
                if (ivDlgState != null) ivDlgState.toIdle();
                // For example, delay 0 closes after 1500 ms, delay 4000 closes after 4000 ms, and
                // delay -1 schedules nothing, so the sheet stays until it is cancelled or paused.
                if (closeDelayTime == 0) {
                    if (mHandler != null)
                        mHandler.sendEmptyMessageDelayed(CLOSE_ACTIVITY_MSG, CLOSE_SHORT_TIME);
                } else if (closeDelayTime > 0) {
                    if (mHandler != null)
                        mHandler.sendEmptyMessageDelayed(CLOSE_ACTIVITY_MSG, closeDelayTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The slots and containers are emptied before the dialog itself is dismissed.
        removeAllViews();
        super.dismiss();
    }

    /**
     * Only raises the delay. Starting from 0, a widget keeping 3000 ms sets it to 3000, a later
     * one with 2000 leaves it at 3000, and one with 1000 never counts because values up to 1500
     * are ignored. A value of -1 pins the delay at -1.
     */
    private void updateCloseTime(SpeechWidget speechWidget) {
        if(closeDelayTime == -1) return;
        int ms = speechWidget.getKeepScreenTime();
        if (ms == -1) closeDelayTime = -1;
        if (ms > CLOSE_SHORT_TIME && ms > closeDelayTime) {
            closeDelayTime = speechWidget.getKeepScreenTime();
        }
        if (mHandler != null) {
            // Any widget that gets past the -1 check cancels a pending close, so the new delay
            // only applies at the next idle status.
            mHandler.removeMessages(CLOSE_ACTIVITY_MSG);
        }
    }

    /**
     * The factory picks a view type for the widget and builds a holder for it. The holder is bound
     * with the child fragment manager, so any fragments it hosts belong to this fragment.
     */
    private View createView(final SpeechWidget speechWidget) {
        final int type = factory.getType(speechWidget);
        ItemViewHolder holder = factory.createView(type, getLayoutInflater(), null);
        holder.bind(speechWidget, true, true, getChildFragmentManager());
        return holder.getView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The avatar is released and both observers are removed before unbinding, so a late
        // LiveData update cannot reach views that are already unbound.
        if (ivDlgState != null) ivDlgState.destroy();
        DlgDmData.get().getWidget().removeObservers(this);
        DlgDmData.get().getStatus().removeObservers(this);
        unbinder.unbind();
    }

    private void handleMessage(Message msg) {
        // The dismiss only happens while the dialog is still showing, so a message that fires
        // after a cancel or dismiss does nothing.
        if (msg.what == CLOSE_ACTIVITY_MSG && getDialog() != null && getDialog().isShowing()) {
            Log.d(TAG, "handleMessage: CLOSE_ACTIVITY_MSG dismiss");
            dismiss();
            CommonUtil.checkBackToNaviPage();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog != null) {
            // With no status posted yet, the dialog starts in the listening state.
            showStatus(DlgDmData.get().getStatus().getValue() == null ? DlgDmData.STATUS_LISTENING : DlgDmData.get().getStatus().getValue());
        }
    }

    /**
     * Forwards messages only while the fragment is still reachable through the weak reference, so
     * a delayed close does not keep a destroyed fragment alive.
     */
    private static class WorkHandler extends Handler {
        private final WeakReference<DDSBottomSheetDialogFragment> wrFragment;

        WorkHandler(DDSBottomSheetDialogFragment fragment) {
            wrFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DDSBottomSheetDialogFragment fragment = wrFragment.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }
}
