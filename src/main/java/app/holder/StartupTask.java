/*
 * Removes itself from the bridge's queue when first processed and asks draining to continue, so it
 * runs only once.
 */
package app.holder;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The first task queued by a new bridge: it leaves the queue so the tasks behind it drain.
 */
public final class StartupTask implements PendingTask {
    private final PlatformViewBridge bridge;

    public StartupTask(PlatformViewBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean process() {
        ((ConcurrentLinkedQueue<?>) bridge.delegate).remove(this);
        return true;
    }
}
