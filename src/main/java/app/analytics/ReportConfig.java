/*
 * Holds one report configuration: identifiers, a settings object, limits and flags, and the upload
 * URL. EventReporter reads retentionDays to age out events and reads url to decide whether a
 * report type is usable.
 */
package app.analytics;

public final class ReportConfig {
    public String serviceName;
    public String token;
    public com.xiaomi.push.service.I0_2 settings;
    public String packageName;
    public String version;
    public int maxCount;
    public int retentionDays;
    public boolean enabled;
    public boolean encrypted;
    public long lastUpdateTime;
    public String url;

    /**
     * Defaults are maxCount 10, retentionDays 7, enabled and encrypted, with url left null, so
     * verifyUrl rejects this config until a URL is set.
     */
    public ReportConfig() {
        this.serviceName = "";
        this.token = "";
        this.settings = new com.xiaomi.push.service.I0_2();
        this.packageName = "";
        this.version = "";
        this.maxCount = 10;
        this.retentionDays = 7;
        this.enabled = true;
        this.encrypted = true;
        this.lastUpdateTime = 0L;
    }

    /**
     * Starts from the defaults, then overwrites every field from other. settings is assigned by
     * reference, so both configs share one I0_2 object. A null argument throws
     * NullPointerException.
     */
    public ReportConfig(app.analytics.ReportConfig other) {
        this.serviceName = "";
        this.token = "";
        this.settings = new com.xiaomi.push.service.I0_2();
        this.packageName = "";
        this.version = "";
        this.maxCount = 10;
        this.retentionDays = 7;
        this.enabled = true;
        this.encrypted = true;
        this.lastUpdateTime = 0L;

        this.settings = other.settings;
        this.url = other.url;
        this.serviceName = other.serviceName;
        this.token = other.token;
        this.packageName = other.packageName;
        this.version = other.version;
        this.maxCount = other.maxCount;
        this.retentionDays = other.retentionDays;
        this.enabled = other.enabled;
        this.encrypted = other.encrypted;
        this.lastUpdateTime = other.lastUpdateTime;
    }
}
