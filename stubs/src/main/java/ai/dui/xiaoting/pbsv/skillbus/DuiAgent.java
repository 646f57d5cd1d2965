package ai.dui.xiaoting.pbsv.skillbus;

/**
 * Stand-in for the xiaoting dialog agent (platform API, not served): whether a tap on the
 * avatar may start a dialog.
 */
public class DuiAgent {
    private static final DuiAgent INSTANCE = new DuiAgent();
    private volatile boolean clickEnable = true;

    public static DuiAgent get() {
        return INSTANCE;
    }

    public void setClickEnable(boolean enable) {
        clickEnable = enable;
    }

    public boolean isClickEnable() {
        return clickEnable;
    }
}
