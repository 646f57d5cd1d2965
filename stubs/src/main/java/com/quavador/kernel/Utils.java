// Stand-in for the engine SDK's native utility kernel: record ids (32 hex digits, fresh on each
// call).
package com.quavador.kernel;

import java.util.UUID;

public class Utils {

    public static String get_recordid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
