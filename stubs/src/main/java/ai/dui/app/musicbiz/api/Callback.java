package ai.dui.app.musicbiz.api;

/**
 * Stand-in for the music business API (platform API, not served): answer of a queued call.
 */
public interface Callback<T> {
    void onResult(Response<T> response);

    void onException(Throwable throwable);
}
