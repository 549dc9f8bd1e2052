package com.telrotro.storage;

import android.app.Activity;

/** Storage access helper of the emoji maker (the maker only creates it). */
public class StorageHelper {
    private final Activity activity;

    public StorageHelper(Activity activity) {
        this.activity = activity;
    }
}
