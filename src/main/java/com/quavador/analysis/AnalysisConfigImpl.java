/*
 * Fetches the upload configuration with one blocking HTTP GET to the LOG_ADDR property of
 * PlayerConfig and returns the body as text without parsing it. An unset address, a non-2xx status
 * or any exception all yield null, so callers must read null as no configuration.
 */
package com.quavador.analysis;

import android.content.Context;

import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the log server (LOG_ADDR) for the upload configuration of the given log ids:
 * GET LOG_ADDR?logId=181&productId=..&deviceName=.. answers e.g.
 * {"isCloud":true,"data":[{"preWakeUp":{..},"wakeUp":{..}}]}. Null when there is no answer.
 */
public class AnalysisConfigImpl implements IAnalysisConfig {

    @Override
    public String getUploadConfig(Context context, int[] logIds, String productId, String deviceName) {
        String addr = PlayerConfig.getInstance().getProperty("LOG_ADDR");
        if (addr == null || addr.isEmpty()) {
            return null;
        }
        try {
            StringBuilder ids = new StringBuilder();
            for (int id : logIds) {
                // Joins the ids with commas: {180, 181} gives "180,181"; an empty array sends
                // logId with no value.
                ids.append(ids.length() > 0 ? "," : "").append(id);
            }
            // Uses & when LOG_ADDR already carries a query; a null productId or deviceName is sent
            // as an empty value.
            String url = addr + (addr.contains("?") ? "&" : "?") + "logId=" + ids
                    + "&productId=" + URLEncoder.encode(productId == null ? "" : productId, "UTF-8")
                    + "&deviceName=" + URLEncoder.encode(deviceName == null ? "" : deviceName, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts of 10 s each mean a call can block for tens of seconds, so
            // it belongs off the Android main thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode performs the request; integer division maps 200 through 299 to 2.
            if (conn.getResponseCode() / 100 != 2) {
                conn.disconnect();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) != -1; ) {
                    out.write(b, 0, n);
                }
            }
            conn.disconnect();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            BusLog.warn(LogUploader.TAG, "upload config failed: " + e);
            return null;
        }
    }
}
