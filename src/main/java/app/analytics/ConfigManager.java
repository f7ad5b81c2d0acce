package app.analytics;

/**
 * The report configs that EventReporter.verifyUrl chooses between.
 */
public final class ConfigManager {
    // Used for type 0
    public ReportConfig defaultConfig;
    // Used for type 1
    public ReportConfig primaryConfig;
}
