package ai.dui.xiaoting.pbsv.skillbus.export;

import ai.dui.xiaoting.pbsv.skillbus.export.model.Response;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): the answer channel of one
 * native API request.
 */
public interface RequestExecutor {
    void response(Response response);
}
