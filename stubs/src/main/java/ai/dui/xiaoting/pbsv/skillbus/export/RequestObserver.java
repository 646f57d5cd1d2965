package ai.dui.xiaoting.pbsv.skillbus.export;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): receives native API requests
 * of the dialog; the answer goes back through the executor.
 */
public interface RequestObserver {
    void onRequest(String api, String data, RequestExecutor executor);
}
