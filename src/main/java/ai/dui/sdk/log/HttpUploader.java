/*
 * Reads a salvaged log package fully into memory and posts it to the address in the LOG_ADDR
 * system property, describing it in request headers. initialize must run first so the device id
 * and API key are set; before that, String.valueOf sends them as the text "null".
 */
package ai.dui.sdk.log;

import android.content.Context;

import com.quavador.http4.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The Uploader registered with ServiceLoader: posts a salvaged zip to the log server named by the
 * LOG_ADDR setting, with the task's name, ids and description in headers.
 */
public class HttpUploader implements Uploader {
    private String deviceId;
    private String apiKey;

    @Override
    public void initialize(Context context, String deviceId, String apiKey, String apiSecret) {
        this.deviceId = deviceId;
        this.apiKey = apiKey;
    }

    @Override
    public boolean upload(SalvageTask task) throws Exception {
        // The address is read on every upload, so it can change between calls; a missing or empty
        // one fails with an exception rather than returning false.
        String addr = System.getProperty("LOG_ADDR");
        if (addr == null || addr.isEmpty()) {
            throw new IllegalStateException("LOG_ADDR not set");
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // try-with-resources closes the file even when a read fails; the whole file is held in
        // memory before the post.
        try (InputStream in = new FileInputStream(new File(task.getFilePath()))) {
            byte[] buf = new byte[8192];
            for (int len; (len = in.read(buf)) != -1; ) {
                data.write(buf, 0, len);
            }
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/zip");
        headers.put("X-File-Name", task.getName());
        headers.put("X-Api-Key", String.valueOf(apiKey));
        headers.put("X-Device-Id", String.valueOf(deviceId));
        headers.put("X-Task-Ids", String.valueOf(task.getTask()));
        if (task.getDescription() != null) {
            // URL-encoding lets non-ASCII text or line breaks travel in a header value.
            headers.put("X-Description", java.net.URLEncoder.encode(task.getDescription(), "UTF-8"));
        }
        HttpUtils.post(addr, data.toByteArray(), headers);
        // Success is reported as soon as post returns without an exception.
        return true;
    }
}
