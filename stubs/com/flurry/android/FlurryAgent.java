/*
 * Plain stand-in for the Flurry analytics agent (not served by any registry): it only logs the
 * session calls locally and sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static boolean logEnabled;

    public static void onStartSession(Context context, String apiKey) {
        if (logEnabled) {
            Log.d("FlurryAgent", "session started: " + context.getClass().getSimpleName());
        }
    }

    public static void onEndSession(Context context) {
        if (logEnabled) {
            Log.d("FlurryAgent", "session ended: " + context.getClass().getSimpleName());
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogEvents(boolean logEvents) {
    }

    /**
     * Ignored here; Flurry's agent sets its log level.
     */
    public static void setLogLevel(int logLevel) {
    }
}
