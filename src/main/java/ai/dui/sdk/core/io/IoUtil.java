package ai.dui.sdk.core.io;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IoUtil {

    /**
     * Closes quietly; a null argument or a failing close is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
