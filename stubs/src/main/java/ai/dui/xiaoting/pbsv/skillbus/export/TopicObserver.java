package ai.dui.xiaoting.pbsv.skillbus.export;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): receives messages published
 * on the topics it is subscribed to.
 */
public interface TopicObserver {
    void onReceived(String topic, String[] args);
}
