package ai.dui.app.musicbiz.api.model;

/**
 * Stand-in for the music business API (platform API, not served): the host music app is not installed.
 */
public class AppNoInstallException extends Exception {
    public AppNoInstallException(String message) {
        super(message);
    }
}
