package ai.dui.sdk.log;

import android.content.Context;

/**
 * Sends a salvaged log package. Log.init takes the first implementation registered with
 * ServiceLoader (META-INF/services/ai.dui.sdk.log.Uploader).
 */
public interface Uploader {

    void initialize(Context context, String deviceId, String apiKey, String apiSecret);

    /**
     * @return true when the package was accepted
     */
    boolean upload(SalvageTask task) throws Exception;
}
