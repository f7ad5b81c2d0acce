/*
 * Shared single-thread executor, so queued Huawei push tasks run one at a time in submission
 * order.
 */
package app.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HuaweiExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
