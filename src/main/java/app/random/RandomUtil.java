/*
 * Each character is one of the 16 lowercase hex digits, so length 8 gives 32 bits of randomness
 * and length 0 gives the empty string.
 */
package app.random;

import java.security.SecureRandom;

/**
 * Random hex strings from SecureRandom.
 */
public final class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }
}
