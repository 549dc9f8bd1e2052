/*
 * Application class that publishes itself and its application context through static fields once
 * onCreate has run; both are null before that. getExternalDictionaryFactory returns a new factory
 * on each call.
 */
package com.telrotro;

import android.app.Application;
import android.content.Context;

import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.ExternalDictionaryFactory;

public class mApp extends Application {
    public static Context mApp;
    private static mApp instance;

    public static mApp getInstance() {
        return instance;
    }

    public static ExternalDictionaryFactory getExternalDictionaryFactory(Context context) {
        return new ExternalDictionaryFactory();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mApp = getApplicationContext();
    }
}
