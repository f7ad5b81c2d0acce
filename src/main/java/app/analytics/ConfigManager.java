package app.analytics;

/**
 * The report configs that EventReporter.verifyUrl chooses between.
 */
public final class ConfigManager {
    // Used for type 0
    public app.analytics.ReportConfig defaultConfig;
    // Used for type 1
    public app.analytics.ReportConfig primaryConfig;
}
