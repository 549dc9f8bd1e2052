package com.telrotro;

import android.app.Application;
import android.content.Context;

public class mApp extends Application {
    public static Context mApp;
    private static mApp instance;

    public static mApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mApp = getApplicationContext();
    }
}
