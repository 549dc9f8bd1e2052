/*
 * Sends a debug log with the first argument as tag and the message "tag: value".
 */
package com.telrotro.Utility;

import android.util.Log;

public class FabricLog {

    public static void Log(String log, String tag, String value) {
        Log.d(log, tag + ": " + value);
    }
}
