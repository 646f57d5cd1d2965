package ai.dui.sdk.core.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors.
 */
public class ExecutorUtil {
    /** A new executor that runs tasks one at a time on one thread. */
    public static ExecutorService getSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
