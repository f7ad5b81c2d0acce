/*
 * Lets the main handler drain the bridge's queue by calling processPendingTask with zero.
 */
package app.holder;

/**
 * Posted on the main handler: processes the task at the head of the bridge's queue.
 */
public final class DrainRunnable implements Runnable {
    private final PlatformViewBridge bridge;

    public DrainRunnable(PlatformViewBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.processPendingTask(0L);
    }
}
