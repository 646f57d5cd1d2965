package ai.dui.app.musicbiz.api;

/**
 * Stand-in for the music business API (platform API, not served): code 0 is success.
 */
public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
