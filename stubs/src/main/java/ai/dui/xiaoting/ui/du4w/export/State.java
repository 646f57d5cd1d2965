package ai.dui.xiaoting.ui.du4w.export;

/**
 * Stand-in for the xiaoting dialog UI (platform UI, not served): dialog state shown with a
 * widget.
 */
public enum State {
    IDLE, LISTENING, UNDERSTANDING, SPEAKING
}
