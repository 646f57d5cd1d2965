/*
 * Binds the voice memos screen's views: the title bar goes into ctVoiceMemos, and clicks on the
 * back view are routed to onViewClicked; unbind clears both references.
 */
package com.quavador.dev.assistant.ui.remind;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.widget.CommonTitle;

public class VoiceMemosActivity_ViewBinding implements Unbinder {

    private VoiceMemosActivity target;
    private View backView;

    public VoiceMemosActivity_ViewBinding(VoiceMemosActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public VoiceMemosActivity_ViewBinding(final VoiceMemosActivity target, View source) {
        this.target = target;

        // The required-view lookups throw when the id is absent, naming the field or method in the
        // message.
        target.ctVoiceMemos = Utils.findRequiredViewAsType(source, R.id.ct_voice_memos, "field 'ctVoiceMemos'", CommonTitle.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops repeat clicks in quick succession, so fast taps on back
        // call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();

            }
        });
    }

    @Override
    public void unbind() {
        VoiceMemosActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctVoiceMemos = null;

        // Removing the listener lets the back view stop holding the Activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
