/*
 * Saves and loads the current keyboard theme as JSON under one preference key. setTheme serializes
 * a ThemeSaveModel with a Gson that skips Context fields; getCurrantTheme parses it back, or
 * builds a default model when nothing is stored, and makes sure the theme name is not null.
 * setDefaultTheme stores that default.
 */
package com.telrotro.Manager;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.preference.PreferenceManager;

/** Stores the current keyboard theme (a ThemeSaveModel, as JSON) in the THEME_PREFS file. */
public class ThemePrefrenceManager {
    public static final String CURRENT_THEME = "current_theme_model";
    /**
     * A single space serves as the default theme's name; getCurrantTheme also puts it in place of
     * a null name.
     */
    public static final String DEFAULT_THEME_NAME = " ";

    /**
     * Fields declared as Context are left out of the JSON, so a model read back by getCurrantTheme
     * has them null.
     */
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass() == Context.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static ThemeSaveModel getDefaultTheme(Context context) {
        // Reads two values from preferences, "prevEnable" (default true) and "selectedSountID"
        // (default 0); every other argument is fixed.
        return new ThemeSaveModel(context, DEFAULT_THEME_NAME, "", false, "default", context.getPackageName(),
                Color.WHITE, Color.WHITE, "", false, false, false, false, false,
                PreferenceManager.getBooleanData(context, "prevEnable", true), -1, -1, 255,
                PreferenceManager.getIntData(context, "selectedSountID", 0), 0, 0, 50, 14, -1,
                "", "", "", "", "", 0);
    }

    public static void setDefaultTheme(Context context) {
        setTheme(context, getDefaultTheme(context), true);
    }

    /**
     * Each call overwrites the theme stored before.
     */
    public static void setTheme(Context context, ThemeSaveModel model, boolean isDefault) {
        PreferenceManager.saveData(context, CURRENT_THEME, gson.toJson(model));
    }

    public static ThemeSaveModel getCurrantTheme(Context context) {
        String json = PreferenceManager.getStringData(context, CURRENT_THEME);
        // When the stored JSON is empty a fresh default is built but not saved; otherwise Gson
        // rebuilds the model.
        ThemeSaveModel model = json.isEmpty() ? getDefaultTheme(context) : gson.fromJson(json, ThemeSaveModel.class);
        // JSON saved without a themeName comes back with it null.
        if (model.themeName == null) {
            model.themeName = DEFAULT_THEME_NAME;
        }
        return model;
    }
}
