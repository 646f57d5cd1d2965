package ai.dui.xiaoting.pbsv.skillbus.export;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): receives native commands of
 * the dialog (no reply).
 */
public interface CommandObserver {
    void onCall(String command, String data);
}
