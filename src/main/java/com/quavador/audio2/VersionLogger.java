/*
 * Logs one info-level block under tag Version, listing the SDK version from PlayerConfig, a fixed
 * lite version string and every entry from DebugImpl.getSoVersion.
 */
package com.quavador.audio2;

import android.util.Log;

import com.quavador.config.PlayerConfig;
import com.quavador.engine.DebugImpl;

public class VersionLogger {
    public static void logVersion() {
        PlayerConfig config = PlayerConfig.getInstance();
        String version = config.getProperty("DDS_SDK_VERSION");
        DebugImpl debugImpl = DebugImpl.getInstance();
        String[] versions = debugImpl.getSoVersion();

        // Starts with a space and CRLF and ends each entry with CRLF, so the values print as
        // separate lines between the plus and dash rules.
        StringBuilder sb = new StringBuilder(" ");
        sb.append("\r\n");
        sb.append("++++++++++++++++++++++").append("\r\n");
        sb.append("ddsVersion = ").append(version).append("\r\n");
        sb.append("liteVersion = ").append("20201116A").append("\r\n");
        for (String item : versions) {
            sb.append(item).append("\r\n");
        }
        sb.append("---------------------");
        Log.i("Version", sb.toString());
    }
}
