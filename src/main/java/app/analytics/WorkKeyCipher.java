/*
 * Turns a hex IV-plus-ciphertext string back into text using a hex AES key; any failure is logged
 * and yields the empty string rather than an exception.
 */
package app.analytics;

import hex.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC decryption under the hex work key. The encrypted text is hex: a 16-byte IV, then the
 * ciphertext.
 */
public final class WorkKeyCipher {
    public static String decrypt(String encrypted, String workKey) {
        try {
            byte[] data = HexUtil.decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexUtil.decode(workKey), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            // Skips the 16 IV bytes; input of 16 bytes or fewer leaves no ciphertext and fails,
            // which ends up in the catch.
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("hmsSdk", "decrypt(): work key decryption failed: " + e.getMessage());
            return "";
        }
    }
}
