/*
 * Abstract and all-static, so it is never instantiated; registered is a process-wide flag.
 */
package app.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single thread runs the OPPO registration and unregistration tasks one at a time, in submission
 * order.
 */
public abstract class OppoRegIdFetcher {
    public static boolean registered;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
