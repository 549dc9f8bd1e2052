/*
 * String constants for the app's SharedPreferences. THEME_PREFS names the preferences file that
 * PreferenceManager opens, and the rest are key names.
 */
package com.telrotro.preference;

public class PreferenceKeys {
    public static final String THEME_PREFS = "THEME_PREFS";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String VERSION_CODE = "version_code";
    public static final String APP_OPEN_LOG_TAG = "app_open_log";
    public static final String STAP_1_COMPLETE = "stap_1_complete";
    public static final String STAP_2_COMPLETE = "stap_2_complete";
    public static final String LOAD_PREDICTION = "LOAD_PREDICTION";
    public static final String IMAGE_PREVIEW_COLOR = "IMAGE_PREVIEW_COLOR";
}
