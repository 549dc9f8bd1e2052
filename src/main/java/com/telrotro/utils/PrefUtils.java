/*
 * Reads and writes ints and booleans in one private SharedPreferences file named after the package
 * plus "_emoji". Missing keys read as 0, false or the given default, so use contains to tell a
 * stored 0 from an absent key. Writes use apply(), so they show in later reads at once and reach
 * disk in the background.
 */
package com.telrotro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_emoji", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
