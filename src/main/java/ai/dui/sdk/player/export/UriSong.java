package ai.dui.sdk.player.export;

/**
 * One playable item: an id, the uri played, and its duration in milliseconds (0 until known).
 */
public class UriSong {
    private String id;
    private String uri;
    private long duration;

    public UriSong(String id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
