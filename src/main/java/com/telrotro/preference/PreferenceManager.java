/*
 * Static typed reads and writes on the single THEME_PREFS preferences file, which is opened on
 * every call. Each save uses commit(), which writes synchronously on the calling thread. Getters
 * without a default return "", false or 0 when the key is absent. Reading a key with a different
 * type than it was saved with throws ClassCastException.
 */
package com.telrotro.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
    }

    public static void saveData(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void saveData(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void saveData(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static String getStringData(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static boolean getBooleanData(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getIntData(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntData(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }
}
