/*
 * Robolectric tests for the analytics helpers: batching and age filtering in
 * EventReporter.reportEvents, URL checks by report type, the KeyManager key kept encrypted in
 * shared preferences and rebuilt when its keystore entry is gone, network type names, and the user
 * unlock check. setUp points StorageUtil at the test application, installs a fresh AndroidKeyStore
 * provider and leaves one stored config for package "pkg" with a one-day retention, while X_2.sent
 * records every batch handed off.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;

import com.xiaomi.push.service.X_2;

import devicekeystore.AndroidKeyStoreProvider;

import java.io.File;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * One day in milliseconds, used to age event timestamps.
     */
    private static final long DAY = 86400000L;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StorageUtil.context = context;
        // Removing first matters because addProvider returns -1 and ignores the new instance when
        // a provider of that name is already installed.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        ReportConfig config = new ReportConfig();
        config.token = "tok";
        config.packageName = "pkg";
        config.retentionDays = 1;
        StorageUtil.configs.clear();
        StorageUtil.configs.add(config);
        // X_2.sent is static, so batches from earlier tests must be cleared.
        X_2.sent.clear();
    }

    @After
    public void tearDown() {
        Security.removeProvider("AndroidKeyStore");
    }

    private static List<ReportEvent> events(int count, String timestamp) {
        List<ReportEvent> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ReportEvent event = new ReportEvent();
            event.timestamp = timestamp;
            list.add(event);
        }
        return list;
    }

    @Test
    public void reportEventsBatchesAndDropsStaleOrBadTimestamps() {
        EventReporter reporter = EventReporter.getInstance();
        reporter.config = new ConfigManager();
        reporter.appId = "app-id";
        long now = System.currentTimeMillis();
        // 1200 events are split into batches of at most 500: 500, 500, then 200.
        reporter.reportEvents("pkg", "tok", events(1200, String.valueOf(now)));
        assertEquals(3, X_2.sent.size());
        int[] sizes = {500, 500, 200};
        for (int i = 0; i < 3; i++) {
            X_2 batch = X_2.sent.get(i);
            assertEquals(sizes[i], batch.events.size());
            assertEquals("app-id", batch.appId);
            assertEquals("tok", batch.token);
            // Each batch gets its own 32-character id.
            assertEquals(32, batch.batchId.length());
        }
        assertNotEquals(X_2.sent.get(0).batchId, X_2.sent.get(1).batchId);

        // The stored config keeps 1 day; without one, 7 days are kept.
        List<ReportEvent> mixed = events(1, String.valueOf(now));
        mixed.addAll(events(1, String.valueOf(now - 2 * DAY)));
        mixed.addAll(events(1, String.valueOf(now - 8 * DAY)));
        mixed.addAll(events(1, ""));
        mixed.addAll(events(1, "soon"));
        X_2.sent.clear();
        // For "pkg" the one-day retention keeps only the current event, and the two- and
        // eight-day-old, empty and non-numeric timestamps are dropped.
        reporter.reportEvents("pkg", "tok", mixed);
        // For "other" there is no config, so seven days apply and the current and the two-day-old
        // events remain.
        reporter.reportEvents("other", "tok", mixed);
        assertEquals(1, X_2.sent.get(0).events.size());
        assertEquals(2, X_2.sent.get(1).events.size());

        X_2.sent.clear();
        ShadowLog.clear();
        // Unparseable timestamps leave nothing to send, and an empty list sends nothing either;
        // the log line appears once across the two calls.
        reporter.reportEvents("pkg", "tok", events(2, "x"));
        reporter.reportEvents("pkg", "tok", new ArrayList<>());
        assertTrue(X_2.sent.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("hmsSdk").stream()
                .filter(log -> log.msg.equals("No data to report handler")).count());
    }

    @Test
    public void verifyUrlNeedsTypeZeroOrOneWithUrl() {
        ConfigManager manager = new ConfigManager();
        manager.defaultConfig = new ReportConfig();
        manager.primaryConfig = new ReportConfig();
        manager.primaryConfig.url = "https://collector.example/report";
        EventReporter reporter = new EventReporter();
        reporter.config = manager;
        // Type 0 reads defaultConfig.url and type 1 primaryConfig.url, and a type passes only when
        // its URL is set; types 2 and 3 are refused even with both URLs set.
        assertFalse(reporter.verifyUrl(0));
        assertTrue(reporter.verifyUrl(1));
        manager.defaultConfig.url = manager.primaryConfig.url;
        assertTrue(reporter.verifyUrl(0));
        assertFalse(reporter.verifyUrl(2));
        assertFalse(reporter.verifyUrl(3));
    }

    @Test
    public void getKeyMakesReadsAndRecoversTheStoredKey() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("Privacy_MY", 0);
        String key = new KeyManager().getKey();
        assertEquals(16, key.length());
        String stored = prefs.getString("PrivacyData", "");
        // The stored value is non-empty and holds the key only in encrypted form, and a new
        // KeyManager reads the same key back.
        assertFalse(stored.isEmpty() || stored.contains(key));
        assertEquals(key, new KeyManager().getKey());

        // The keystore entry is lost, so the stored value no longer decrypts.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.deleteEntry("analytics_keystore");
        // With the keystore entry gone, getKey makes and stores a new key instead of failing,
        // records assemblyFlash and leaves the key folder empty.
        String recovered = new KeyManager().getKey();
        assertEquals(16, recovered.length());
        assertNotEquals(key, recovered);
        assertNotEquals(stored, prefs.getString("PrivacyData", ""));
        assertEquals(recovered, new KeyManager().getKey());
        assertNotEquals(-1L, StorageUtil.getLong(context, "assemblyFlash"));
        assertEquals(0, new File(context.getFilesDir(), KeyFileStore.FOLDER).list().length);

        // Saving an empty value is refused and leaves the stored key as it was.
        assertFalse(KeyManager.saveEncryptedKey(""));
        assertEquals(recovered, new KeyManager().getKey());
    }

    @Test
    public void networkTypeNames() {
        // Keys are TelephonyManager network type codes, and an unknown code has no name.
        assertEquals("4G", NetworkTypes.networkTypeNames.get(13));
        assertEquals("5G", NetworkTypes.networkTypeNames.get(20));
        assertNull(NetworkTypes.networkTypeNames.get(0));
    }

    @Test
    public void isUserUnlockedFollowsUserManagerAndKeepsTrue() {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        shadowOf(userManager).setUserUnlocked(false);
        assertFalse(UserUnlockChecker.INSTANCE.isUserUnlocked());
        shadowOf(userManager).setUserUnlocked(true);
        assertTrue(UserUnlockChecker.INSTANCE.isUserUnlocked());
        // Once unlocked has been seen, the checker keeps answering true even after the user
        // manager reports locked again.
        shadowOf(userManager).setUserUnlocked(false);
        assertTrue(UserUnlockChecker.INSTANCE.isUserUnlocked());
    }
}
