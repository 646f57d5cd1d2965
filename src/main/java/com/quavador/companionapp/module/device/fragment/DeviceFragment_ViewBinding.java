/*
 * Connects a DeviceFragment to its inflated layout. The constructor looks up each required view by
 * id, stores twelve of them in the fragment's fields, and attaches debounced click listeners to
 * eleven views that forward to the fragment's handler methods. The binding keeps its own reference
 * to every clicked view so that unbind can later detach those listeners. Create it on the UI
 * thread after the layout exists, and call unbind at most once, since a second call throws.
 */
package com.quavador.companionapp.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.lancewu.graceviewpager.GraceViewPager;

/**
 * Implements Unbinder, whose unbind method reverses everything the constructor set up: fragment
 * fields, listeners and the binding's own references.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is non-null from construction until unbind, which sets it to null and
     * so uses it as the already-released flag.
     */
    private DeviceFragment target;

    /**
     * Each of these holds a view that got a click listener, kept so unbind can remove it. The
     * listener is an anonymous class capturing the fragment, so while it stays attached the view
     * keeps the fragment reachable.
     */
    private View sivVoiceMailView;
    private View sivSessionLogView;
    private View sivCustomAnswerView;
    private View sivQuickInstructionView;
    private View sivAlarmClockView;
    private View sivRemindersView;
    private View sivVoiceMemosView;
    private View sivWechatView;
    /**
     * sivPhoneView, sivSkillShopView and sivPushControlView have no matching fragment field, so
     * this binding is the only place their references are kept.
     */
    private View sivPhoneView;
    private View sivSkillShopView;
    private View sivPushControlView;

    /**
     * Every lookup is required. If an id is missing from source or a view has the wrong class, the
     * lookup throws an IllegalStateException whose message includes the quoted description. A
     * layout change that drops or retypes one of these views therefore fails here, not later
     * through a null field.
     */
    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        // mViewPager, tvAiCall, sivAudioVideoCall and tvAiFunPlay are bound by field only, get no
        // listener, and so the binding does not track them.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.card_view_pager, "field 'mViewPager'", GraceViewPager.class);
        target.tvAiCall = Utils.findRequiredViewAsType(source, R.id.tv_ai_call, "field 'tvAiCall'", TextView.class);
        target.sivAudioVideoCall = Utils.findRequiredViewAsType(source, R.id.siv_audio_video_call, "field 'sivAudioVideoCall'", SimpleProductGlyphView.class);
        // For a view with both a field and a handler, the untyped view is found first and kept
        // here, then cast for the fragment's field. The description names both the field and the
        // method, so an error points at each.
        sivVoiceMailView = Utils.findRequiredView(source, R.id.siv_voice_mail, "field 'sivVoiceMail' and method 'onVoiceViewClicked'");
        target.sivVoiceMail = Utils.castView(sivVoiceMailView, R.id.siv_voice_mail, "field 'sivVoiceMail'", SimpleProductGlyphView.class);
        // The debouncing listener ignores a click that arrives before the previous click has been
        // let through and reset, so a rapid double tap reaches onVoiceViewClicked once. Each
        // clickable view below repeats this pattern with its own handler.
        sivVoiceMailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoiceViewClicked();
            }
        });
        target.tvAiFunPlay = Utils.findRequiredViewAsType(source, R.id.tv_ai_fun_play, "field 'tvAiFunPlay'", TextView.class);
        sivSessionLogView = Utils.findRequiredView(source, R.id.siv_session_log, "field 'sivSessionLog' and method 'onSessionViewClicked'");
        target.sivSessionLog = Utils.castView(sivSessionLogView, R.id.siv_session_log, "field 'sivSessionLog'", SimpleProductGlyphView.class);
        sivSessionLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSessionViewClicked();
            }
        });
        sivCustomAnswerView = Utils.findRequiredView(source, R.id.siv_custom_answer, "field 'sivCustomAnswer' and method 'onCustomAnswerViewClicked'");
        target.sivCustomAnswer = Utils.castView(sivCustomAnswerView, R.id.siv_custom_answer, "field 'sivCustomAnswer'", SimpleProductGlyphView.class);
        sivCustomAnswerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomAnswerViewClicked();
            }
        });
        sivQuickInstructionView = Utils.findRequiredView(source, R.id.siv_quick_instruction, "field 'sivQuickInstruction' and method 'onQuickViewClicked'");
        target.sivQuickInstruction = Utils.castView(sivQuickInstructionView, R.id.siv_quick_instruction, "field 'sivQuickInstruction'", SimpleProductGlyphView.class);
        sivQuickInstructionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuickViewClicked();
            }
        });
        sivAlarmClockView = Utils.findRequiredView(source, R.id.siv_alarm_clock, "field 'sivAlarmClock' and method 'onAlarmViewClicked'");
        target.sivAlarmClock = Utils.castView(sivAlarmClockView, R.id.siv_alarm_clock, "field 'sivAlarmClock'", SimpleProductGlyphView.class);
        sivAlarmClockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlarmViewClicked();
            }
        });
        sivRemindersView = Utils.findRequiredView(source, R.id.siv_reminders, "field 'sivReminders' and method 'onRemindersViewClicked'");
        target.sivReminders = Utils.castView(sivRemindersView, R.id.siv_reminders, "field 'sivReminders'", SimpleProductGlyphView.class);
        sivRemindersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindersViewClicked();
            }
        });
        sivVoiceMemosView = Utils.findRequiredView(source, R.id.siv_voice_memos, "field 'sivVoiceMemos' and method 'onMemosViewClicked'");
        target.sivVoiceMemos = Utils.castView(sivVoiceMemosView, R.id.siv_voice_memos, "field 'sivVoiceMemos'", SimpleProductGlyphView.class);
        sivVoiceMemosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemosViewClicked();
            }
        });
        sivWechatView = Utils.findRequiredView(source, R.id.siv_wechat, "field 'sivWechat' and method 'onWechatClicked'");
        target.sivWechat = Utils.castView(sivWechatView, R.id.siv_wechat, "field 'sivWechat'", SimpleProductGlyphView.class);
        sivWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechatClicked();
            }
        });
        // From here on the views only have a handler. The description names just the method, and
        // no cast or fragment field is involved.
        sivPhoneView = Utils.findRequiredView(source, R.id.siv_phone, "method 'onPhoneClicked'");
        sivPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneClicked();
            }
        });
        sivSkillShopView = Utils.findRequiredView(source, R.id.siv_skill_shop, "method 'onSkillShopViewClicked'");
        sivSkillShopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkillShopViewClicked();
            }
        });
        sivPushControlView = Utils.findRequiredView(source, R.id.siv_push_control, "method 'onPushControlClicked'");
        sivPushControlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPushControlClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The fragment is copied to a local before the field is cleared, so its fields can still
        // be nulled below.
        DeviceFragment target = this.target;
        // A null target means unbind already ran. The stale view references are null by then, so a
        // repeated call is rejected here before it reaches them.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the binding as released, so any later unbind call is refused
        // even if a step below fails.
        this.target = null;

        // These are exactly the twelve fragment fields assigned in the constructor, so afterward
        // the fragment holds no references into this layout.
        target.mViewPager = null;
        target.tvAiCall = null;
        target.sivAudioVideoCall = null;
        target.sivVoiceMail = null;
        target.tvAiFunPlay = null;
        target.sivSessionLog = null;
        target.sivCustomAnswer = null;
        target.sivQuickInstruction = null;
        target.sivAlarmClock = null;
        target.sivReminders = null;
        target.sivVoiceMemos = null;
        target.sivWechat = null;

        // Removing each listener cuts the link from the view to the listener and the fragment it
        // captured, and then the binding drops its own reference. The eleven pairs here match the
        // eleven listeners set in the constructor.
        sivVoiceMailView.setOnClickListener(null);
        sivVoiceMailView = null;
        sivSessionLogView.setOnClickListener(null);
        sivSessionLogView = null;
        sivCustomAnswerView.setOnClickListener(null);
        sivCustomAnswerView = null;
        sivQuickInstructionView.setOnClickListener(null);
        sivQuickInstructionView = null;
        sivAlarmClockView.setOnClickListener(null);
        sivAlarmClockView = null;
        sivRemindersView.setOnClickListener(null);
        sivRemindersView = null;
        sivVoiceMemosView.setOnClickListener(null);
        sivVoiceMemosView = null;
        sivWechatView.setOnClickListener(null);
        sivWechatView = null;
        // The three handler-only views are detached the same way, even though the fragment never
        // held them.
        sivPhoneView.setOnClickListener(null);
        sivPhoneView = null;
        sivSkillShopView.setOnClickListener(null);
        sivSkillShopView = null;
        sivPushControlView.setOnClickListener(null);
        sivPushControlView = null;
    }
}
