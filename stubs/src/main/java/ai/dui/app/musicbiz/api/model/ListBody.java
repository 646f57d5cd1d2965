package ai.dui.app.musicbiz.api.model;

import java.util.List;

/**
 * Stand-in for the music business API (platform API, not served): a list answer.
 */
public class ListBody<T> {
    private List<T> data;

    public ListBody(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
