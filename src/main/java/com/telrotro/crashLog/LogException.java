/*
 * Writes a message and the exception's stack trace to logcat as an error under the tag
 * LogException.
 */
package com.telrotro.crashLog;

import android.util.Log;

public class LogException {
    public static void logError(String message, Exception e) {
        Log.e("LogException", message, e);
    }
}
