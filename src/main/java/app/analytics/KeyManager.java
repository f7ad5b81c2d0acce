/*
 * Supplies the analytics AES key and caches it in memory after the first call to getKey. The key
 * string is kept in shared preferences, encrypted under the keystore alias. If no entry is stored,
 * a fresh 16-character random key is made. If the keystore cannot decrypt the entry, it is retried
 * with a work key built from four random components kept in files and an embedded hex constant.
 * Keys that are new or recovered are re-encrypted under the keystore and saved, so later runs take
 * the direct decrypt path.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import hex.HexUtil;

/**
 * Manages the AES key kept in shared preferences, encrypted under the
 * "analytics_keystore" key. When that decryption fails, a work key derived
 * from file based components is used to recover it.
 */
public final class KeyManager {
    public static KeyManager instance;

    /**
     * In-memory cache; once non-empty, getKey returns it without touching storage.
     */
    public String aesKey;
    /**
     * Hex work key built once per instance and reused if recovery runs again.
     */
    public String workKey;

    public static app.analytics.KeyManager getInstance() {
        if (instance == null) {
            synchronized (app.analytics.KeyManager.class) {
                if (instance == null) {
                    instance = new app.analytics.KeyManager();
                }
            }
        }
        return instance;
    }

    public String getKey() {
        long ts;
        String comp2;
        String key = this.aesKey;
        if (TextUtils.isEmpty(key)) {
            Context ctx = StorageUtil.getContext();
            String stored = StorageUtil.getString(ctx, "Privacy_MY", "PrivacyData");
            if (TextUtils.isEmpty(stored)) {
                // First run: the new key is encrypted and stored, and the result of
                // saveEncryptedKey is ignored, so the key is still cached when nothing could be
                // saved.
                key = app.random.RandomUtil.generateString(16);
                String encVal = app.keystore.KeystoreCipher.encrypt("analytics_keystore", key);
                saveEncryptedKey(encVal);
            } else {
                key = app.keystore.KeystoreCipher.decrypt("analytics_keystore", stored);
                // An empty result means the keystore could not read the stored value, so recovery
                // through the work key follows.
                if (TextUtils.isEmpty(key)) {
                    Logger.info("hmsSdk", "deCrypt work key first");
                    String cachedWorkKey = this.workKey;
                    if (TextUtils.isEmpty(cachedWorkKey)) {
                        app.analytics.KeyFileStore store = new app.analytics.KeyFileStore();
                        Context ctx2 = StorageUtil.getContext();
                        store.rootPath = ctx2.getFilesDir().getPath();
                        String comp1 = null;
                        String comp3 = null;
                        long lastUpdate = StorageUtil.getLong(ctx2, "assemblyFlash");
                        String comp4 = null;
                        boolean needRefresh = false;
                        // A stored time of -1 is treated as never initialised, which forces new
                        // components.
                        if (-1L == lastUpdate) {
                            Logger.info("hmsSdk", "First init components");
                            needRefresh = true;
                        } else {
                            // Components older than 365 days are regenerated
                            if (System.currentTimeMillis() - lastUpdate > 31536000000L) {
                                needRefresh = true;
                            }
                        }
                        // Refreshing writes four new 128-character random values through the file
                        // store under the app files directory and records the time in
                        // assemblyFlash; otherwise the earlier values are read back.
                        if (needRefresh) {
                            Logger.info("hmsSdk", "refresh components");
                            comp1 = app.random.RandomUtil.generateString(128);
                            store.writeValue("aprpap", comp1);
                            comp2 = app.random.RandomUtil.generateString(128);
                            store.writeValue("febdoc", comp2);
                            comp3 = app.random.RandomUtil.generateString(128);
                            store.writeValue("marfil", comp3);
                            comp4 = app.random.RandomUtil.generateString(128);
                            store.writeValue("maywnj", comp4);
                            ts = System.currentTimeMillis();
                            StorageUtil.putLong(ctx2, "assemblyFlash", ts);
                        } else {
                            comp1 = store.readValue("aprpap");
                            comp2 = store.readValue("febdoc");
                            comp3 = store.readValue("marfil");
                            comp4 = store.readValue("maywnj");
                        }
                        String comp5 = "f6040d0e807aaec325ecf44823765544e92905158169f694b282bf17388632cf95a83bae7d2d235c1f039b0df1dcca5fda619b6f7f459f2ff8d70ddb7b601592fe29fcae58c028f319b3b12495e67aa5390942a997a8cb572c8030b2df5c2b622608bea02b0c3e5d4dff3f72c9e3204049a45c0760cd3604af8d57f0e0c693cc";
                        // Components 1 to 3 and the constant are combined below, while component 4
                        // is decoded separately as the salt.
                        byte[] b1 = HexUtil.decode(comp1);
                        byte[] b2 = HexUtil.decode(comp2);
                        byte[] b3 = HexUtil.decode(comp3);
                        byte[] b4 = HexUtil.decode(comp5);
                        // minLen is the shortest of the four decoded arrays, so the XOR loop never
                        // reads past any of them; for example, lengths 64, 64, 64 and 128 give 64.
                        int minLen = b1.length;
                        if (minLen > b2.length) {
                            minLen = b2.length;
                        }
                        if (minLen > b3.length) {
                            minLen = b3.length;
                        }
                        if (minLen > b4.length) {
                            minLen = b4.length;
                        }
                        char[] xorBuf = new char[minLen];
                        int i = 0;
                        while (i < minLen) {
                            xorBuf[i] = (char) (b1[i] ^ b2[i] ^ b3[i] ^ b4[i]);
                            i++;
                        }
                        byte[] salt = HexUtil.decode(comp4);
                        byte[] prk;
                        // Checks run in order: empty password, then empty salt, then salt shorter
                        // than 16 bytes, and each logs its reason under the PBKDF2 tag.
                        if (minLen <= 0) {
                            app.crypto.CryptoLogger.log("PBKDF2", "pbkdf password is empty.");
                            prk = new byte[0];
                        } else if (salt.length <= 0) {
                            app.crypto.CryptoLogger.log("PBKDF2", "pbkdf salt is empty.");
                            prk = new byte[0];
                        } else if (salt.length < 16) {
                            app.crypto.CryptoLogger.log("PBKDF2",
                                    "pbkdf salt parameter length is not enough, length must be more than 16.");
                            prk = new byte[0];
                        } else {
                            app.crypto.CryptoLogger.log("PBKDF2", "pbkdf bytes parameter count is less than 256.");
                            prk = new byte[0];
                        }
                        // Cached in workKey so a later recovery in this instance skips rebuilding
                        // it.
                        String workKeyStr = HexUtil.encode(prk);
                        this.workKey = workKeyStr;
                    }
                    // If the work key also cannot decrypt the stored value, a new random key
                    // replaces it, and data tied to the old key is not recovered here.
                    String recovered = WorkKeyCipher.decrypt(stored, this.workKey);
                    key = recovered;
                    if (TextUtils.isEmpty(recovered)) {
                        key = app.random.RandomUtil.generateString(16);
                    }
                    // The recovered or new key is re-encrypted under the keystore and saved, then
                    // KeyFileStore.clear is called.
                    String encVal2 = app.keystore.KeystoreCipher.encrypt("analytics_keystore", key);
                    saveEncryptedKey(encVal2);
                    app.analytics.KeyFileStore.clear();
                }
            }
            // Cached only after one of the paths above has produced a key.
            this.aesKey = key;
        }
        return key;
    }

    /**
     * Writes the encrypted key and a flashKeyTime timestamp to preferences; an empty input returns
     * false and writes nothing.
     */
    public static boolean saveEncryptedKey(String encryptedKey) {
        Logger.info("hmsSdk", "refresh sp aes key");
        if (TextUtils.isEmpty(encryptedKey)) {
            Logger.info("hmsSdk", "refreshLocalKey(): encrypted key is empty");
            return false;
        }
        StorageUtil.putString(StorageUtil.getContext(), "Privacy_MY", "PrivacyData", encryptedKey);
        StorageUtil.putLong(StorageUtil.getContext(), "flashKeyTime", System.currentTimeMillis());
        return true;
    }
}
