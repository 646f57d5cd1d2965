package ai.dui.sdk.core.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor helpers.
 */
public class ExecutorUtil {

    /**
     * A new executor that runs its tasks one at a time, in order.
     */
    public static ExecutorService getSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
