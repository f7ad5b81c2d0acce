/*
 * Sends info, warn and error messages through one shared Writer, which passes the priority, tag
 * and text straight to Log.println.
 */
package app.analytics;

import android.util.Log;

/**
 * Analytics log helpers on android.util.Log.
 */
public final class Logger {
    /**
     * The single shared instance that every level goes through.
     */
    public static final Logger.Writer writer = new Logger.Writer();

    public static void info(String tag, String msg) {
        writer.log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        writer.log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        writer.log(Log.ERROR, tag, msg);
    }

    public static final class Writer {
        public void log(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }
    }
}
