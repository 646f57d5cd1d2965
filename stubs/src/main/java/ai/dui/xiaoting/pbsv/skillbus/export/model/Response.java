package ai.dui.xiaoting.pbsv.skillbus.export.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): an answer to a native API
 * request, as named values.
 */
public class Response {
    private final Map<String, Object> extra = new LinkedHashMap<>();

    public Response putExtra(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
