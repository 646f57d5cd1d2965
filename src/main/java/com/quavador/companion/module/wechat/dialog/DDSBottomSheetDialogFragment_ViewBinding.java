/*
 * Fills the fragment's four annotated view fields from the inflated layout and resolves the card
 * margin from resources. On unbind it nulls the view fields again, and it can clear them only
 * once.
 */
package com.quavador.companion.module.wechat.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companion.module.wechat.R;
import com.quavador.companion.module.wechat.avatar.AvatarView;

public class DDSBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private DDSBottomSheetDialogFragment target;

    @UiThread
    public DDSBottomSheetDialogFragment_ViewBinding(DDSBottomSheetDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all four views.
        target.optTextContainer = Utils.findRequiredViewAsType(source, R.id.container_opt_text, "field 'optTextContainer'", FrameLayout.class);
        target.optWidgetContainer = Utils.findRequiredViewAsType(source, R.id.container_opt_widget, "field 'optWidgetContainer'", FrameLayout.class);
        target.tvListening = Utils.findRequiredViewAsType(source, R.id.listening_ipt, "field 'tvListening'", TextView.class);
        target.ivDlgState = Utils.findRequiredViewAsType(source, R.id.iv_dialog_state, "field 'ivDlgState'", AvatarView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The margin is converted to whole pixels for the current display density.
        target.cardMargin = res.getDimensionPixelSize(R.dimen.card_widget_margin);
    }

    @CallSuper
    @Override
    public void unbind() {
        DDSBottomSheetDialogFragment target = this.target;
        // A second unbind throws, so the fragment must call it once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // cardMargin is a primitive and keeps its value; only the view references are released.
        target.optTextContainer = null;
        target.optWidgetContainer = null;
        target.tvListening = null;
        target.ivDlgState = null;
    }
}
