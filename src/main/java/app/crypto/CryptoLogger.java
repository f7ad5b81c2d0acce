/*
 * Writes every message at error priority, whatever its content.
 */
package app.crypto;

import android.util.Log;

/**
 * Logs the notes of the crypto helpers.
 */
public final class CryptoLogger {
    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
