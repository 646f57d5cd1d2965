package ai.dui.app.musicbiz.api;

/**
 * Stand-in for the music business API (platform API, not served): a query or control request
 * to a host music app (host null: the current player).
 */
public class Request {
    private final boolean query;
    private final String host;
    private final String type;
    private final String path;
    private final String param;
    private final boolean foreground;

    private Request(Builder b) {
        query = b.query;
        host = b.host;
        type = b.type;
        path = b.path;
        param = b.param;
        foreground = b.foreground;
    }

    public boolean isQuery() {
        return query;
    }

    public String getHost() {
        return host;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getParam() {
        return param;
    }

    public boolean isForeground() {
        return foreground;
    }

    public static class Builder {
        private boolean query = true;
        private String host;
        private String type;
        private String path;
        private String param;
        private boolean foreground;

        public Builder newQuery() {
            query = true;
            return this;
        }

        public Builder newControl() {
            query = false;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder param(String param) {
            this.param = param;
            return this;
        }

        public Builder foreground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
