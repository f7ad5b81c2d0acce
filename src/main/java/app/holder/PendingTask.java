/*
 * Contract for queued bridge work; the return value controls draining.
 */
package app.holder;

/**
 * A task in the bridge's queue. process() returns true when draining should go on with the next
 * task.
 */
public interface PendingTask {
    boolean process();
}
