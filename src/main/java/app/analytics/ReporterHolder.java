package app.analytics;

/**
 * Simple holder for a single EventReporter instance.
 */
public final class ReporterHolder {
    // Reporter instance
    public app.analytics.EventReporter reporter;
    // Singleton holder
    public static final app.analytics.ReporterHolder INSTANCE = new app.analytics.ReporterHolder();

    public ReporterHolder() {
        // Starts null, and nothing in this class ever assigns it.
        this.reporter = null;
    }
}
