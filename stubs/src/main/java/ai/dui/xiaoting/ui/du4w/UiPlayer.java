package ai.dui.xiaoting.ui.du4w;

import android.content.Context;

import ai.dui.xiaoting.ui.du4w.export.State;
import ai.dui.xiaoting.ui.du4w.export.model.TextOutputWidget;

/**
 * Stand-in for the xiaoting dialog UI (platform UI, not served): holds the card on show (no
 * window is drawn) until forceClose.
 */
public class UiPlayer {
    private static final UiPlayer INSTANCE = new UiPlayer();
    private Context context;
    private TextOutputWidget widget;
    private State state = State.IDLE;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static UiPlayer get() {
        return INSTANCE;
    }

    public synchronized void showWidgetUi(TextOutputWidget widget, State state) {
        this.widget = widget;
        this.state = state;
    }

    public synchronized void forceClose() {
        widget = null;
        state = State.IDLE;
    }

    /** The card shown, or null. */
    public synchronized TextOutputWidget getShownWidget() {
        return widget;
    }
}
