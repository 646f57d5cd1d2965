/*
 * Turns the kernel's configuration callback into a string and, on success, logs it and passes it
 * to the engine helper's handleConfig.
 */
package com.quavador.db;

import com.quavador.kernel.Fespx;
import com.quavador.util.StringUtils;

public class ConfigCallback implements Fespx.config_callback {

    public final WakeupArrayBuilder engine;

    public ConfigCallback(WakeupArrayBuilder engine) {
        this.engine = engine;
    }

    @Override
    public int run(int is_success, byte[] config_result, int config_min_len) {
        // Only a zero status counts as success; run returns 0 either way.
        if (is_success == 0) {
            // trim also strips NUL padding in the buffer, since it drops leading and trailing
            // chars at or below U+0020.
            String s = (new String(config_result)).trim();
            StringUtils.log("configCallback config: ", s, "FespxKernel");
            WakeupArrayBuilder.getHelper(engine).handleConfig(s);
        }
        return 0;
    }
}
