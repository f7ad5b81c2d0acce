// Stand-in for Kotlin standard library helpers that R8 moved into this class: setOf and hex coding.
package com.google.android.gms.internal.play_billing;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class v0_2 {
    public static Set K(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }

    public static byte[] z(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }

    public static String l(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
