/*
 * Seals and opens strings with an AES-256-GCM key kept in Android Keystore under the caller's
 * alias. encrypt and decrypt get the key through key(), so the first call for an alias creates it
 * and later calls reuse it. encrypt's output is exactly the format decrypt expects.
 */
package app.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import hex.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM under a key kept in the "AndroidKeyStore" KeyStore, made on first use. The result is hex:
 * the 12-byte IV, then the ciphertext and tag. Failures give "".
 */
public final class KeystoreCipher {
    private static final String TAG = "KeystoreCipher";
    private static final int IV_LENGTH = 12;

    public static String encrypt(String alias, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher picks a fresh random one, which getIV reads back for
            // the output prefix.
            cipher.init(Cipher.ENCRYPT_MODE, key(alias));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return HexUtil.encode(cipher.getIV()) + HexUtil.encode(sealed);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed: " + e);
            return "";
        }
    }

    public static String decrypt(String alias, String text) {
        try {
            byte[] data = HexUtil.decode(text);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length must match the one used to seal; any changed byte makes
            // doFinal throw, which lands in the catch and yields the empty string.
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, Arrays.copyOf(data, IV_LENGTH)));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "decrypt failed: " + e);
            return "";
        }
    }

    /**
     * Synchronized so two first calls for the same alias don't both generate a key; load(null) is
     * how this keystore type is opened.
     */
    private static synchronized Key key(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(alias, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
