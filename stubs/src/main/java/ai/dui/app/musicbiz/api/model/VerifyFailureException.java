package ai.dui.app.musicbiz.api.model;

/**
 * Stand-in for the music business API (platform API, not served): the host music app refused this caller.
 */
public class VerifyFailureException extends Exception {
    public VerifyFailureException(String message) {
        super(message);
    }
}
