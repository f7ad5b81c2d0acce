/*
 * Splits a list of events into batches of up to 500 and keeps only events whose timestamp is
 * present, numeric and inside the retention window. That window comes from the report config
 * stored for the token and package name. Each non-empty batch is passed, with appId and a fresh
 * dash-free UUID as batch id, to a new X_2 whose i method is then called. A lazily created shared
 * instance also holds the config that verifyUrl uses to check that a report type has a URL.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.push.service.X_2;

import java.util.List;
import java.util.UUID;

public final class EventReporter {
    public static final Object lock = new Object();
    public static EventReporter instance;
    /**
     * Must hold a ConfigManager at runtime, because verifyUrl casts it without checking.
     */
    public Object config;
    public String appId;

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (app.analytics.EventReporter.class) {
                if (instance == null) {
                    instance = new app.analytics.EventReporter();
                }
            }
        }
        return instance;
    }

    public void reportEvents(String packageName, String token, List<app.analytics.ReportEvent> events) {
        if (events.isEmpty()) {
            return;
        }
        int batchIndex;
        int batchCount;
        List<app.analytics.ReportEvent> data;
        // Example: 1200 events give 1200 / 500 = 2, plus 1, so 3 batches covering indices 0–499,
        // 500–999 and 1000–1199, with Math.min clipping the last end.
        batchCount = (int) ((events.size() / 500) + 1);
        batchIndex = 0;
        while (batchIndex < batchCount) {
            data = events.subList(batchIndex * 500, Math.min(events.size(), (batchIndex * 500) + 500));
            String batchId = UUID.randomUUID().toString().replace("-", "");
            // Taken per batch, so each batch measures event age against its own clock reading.
            long baseline = System.currentTimeMillis();
            app.analytics.ReportConfig cfg = app.analytics.StorageUtil.getReportConfig(token, packageName);
            // A missing config falls back to 7 days, which is 604800000 ms; the long literal makes
            // the product a long.
            long maxRetentionMs = cfg != null ? cfg.retentionDays * 86400000L : 7L * 86400000L;
            // Keep only events with a timestamp inside the retention window
            java.util.ArrayList<app.analytics.ReportEvent> filtered = new java.util.ArrayList<>();
            for (app.analytics.ReportEvent evt : data) {
                String ts = evt.timestamp;
                if (android.text.TextUtils.isEmpty(ts)) {
                    continue;
                }
                try {
                    // A future timestamp gives a negative difference and is kept, so only events
                    // strictly older than the window are dropped.
                    if (baseline - Long.parseLong(ts) > maxRetentionMs) {
                        continue;
                    }
                } catch (NumberFormatException ex) {
                    Logger.warn("hmsSdk", "isTimeExpired(): Data type conversion error : number format !");
                    continue;
                }
                filtered.add(evt);
            }
            if (filtered.size() > 0) {
                X_2 task = new X_2(token, packageName, appId, filtered, batchId);
                task.i();
            } else {
                Logger.writer.log(Log.WARN, "hmsSdk", "No data to report handler");
            }
            batchIndex++;
        }
    }

    public boolean verifyUrl(int type) {
        // Type 2 is rejected before the config is read.
        if (type == 2) {
            Logger.writer.log(Log.WARN, "hmsSdk", "verifyURL(): type: preins. Only default config can report Pre-install data.");
            return false;
        }
        ConfigManager manager = (ConfigManager) config;
        app.analytics.ReportConfig target = null;
        // Only 0 and 1 select a config; 3 or any other value leaves target null and fails the
        // check below.
        switch (type) {
            case 0:
                target = manager.defaultConfig;
                break;
            case 1:
                target = manager.primaryConfig;
                break;
            case 3:
                /* fall-through */
            case 2:
                break;
        }
        if (target == null || TextUtils.isEmpty(target.url)) {
            Logger.error("hmsSdk", "verifyURL(): URL check failed. type: " + type);
            return false;
        }
        return true;
    }
}
