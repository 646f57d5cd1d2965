package ai.dui.app.musicbiz.api.model;

/**
 * Stand-in for the music business API (platform API, not served): binding to the host music app failed.
 */
public class BindFailureException extends Exception {
    public BindFailureException(String message) {
        super(message);
    }
}
