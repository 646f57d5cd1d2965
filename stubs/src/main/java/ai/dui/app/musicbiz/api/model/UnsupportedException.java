package ai.dui.app.musicbiz.api.model;

/**
 * Stand-in for the music business API (platform API, not served): the host music app does not support the request.
 */
public class UnsupportedException extends Exception {
    public UnsupportedException(String message) {
        super(message);
    }
}
