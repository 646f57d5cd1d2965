/*
 * Event object carrying four version strings and an update flag. All five values are fixed once in
 * the constructor, and no setters exist, so a receiver reads only what the sender passed in.
 * toString renders every field for logging.
 */
package com.quavador.dev.assistant.eventBus;

public class OtaVersionEvent {
    private String jlVersion;
    private String thVersion;
    private String localVersion;
    private String onlineVersion;
    private boolean isUpdate;

    /**
     * Stores each argument as given, with no null or format checks, so any of the four strings may
     * be null.
     */
    public OtaVersionEvent(String jlVersion, String thVersion, String localVersion, String onlineVersion, boolean isUpdate) {
        this.jlVersion = jlVersion;
        this.thVersion = thVersion;
        this.localVersion = localVersion;
        this.onlineVersion = onlineVersion;
        this.isUpdate = isUpdate;
    }

    public String getJlVersion() {
        return jlVersion;
    }

    public String getThVersion() {
        return thVersion;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public String getOnlineVersion() {
        return onlineVersion;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null version prints as 'null' and an empty
        // one as ''.
        return "OtaVersionEvent{" +
                "jlVersion='" + jlVersion + '\'' +
                ", thVersion='" + thVersion + '\'' +
                ", localVersion='" + localVersion + '\'' +
                ", onlineVersion='" + onlineVersion + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
