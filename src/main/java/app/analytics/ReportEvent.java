package app.analytics;

/**
 * One analytics event waiting to be reported.
 */
public final class ReportEvent {
    // Creation time in epoch milliseconds, as a decimal string
    public String timestamp;
}
