/*
 * Wraps a private SharedPreferences file named after the package plus "_preferences" and writes
 * single int values to it.
 */
package com.telrotro.newFun.others;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class PreferenceHelper {

    public SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void putInt2(String key, int integer) {
        Objects.requireNonNull(key);
        // apply updates the in-memory values at once and writes to disk in the background. A null
        // key throws NullPointerException before any edit.
        preferences.edit().putInt(key, integer).apply();
    }
}
