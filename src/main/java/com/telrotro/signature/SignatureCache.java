/*
 * Gives out one Glide Key per package name, built from the app's version code and reused for as
 * long as the process lives.
 */
package com.telrotro.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple cache for key objects, one per package name.
 */
public final class SignatureCache {
    private static final ConcurrentHashMap<String, Key> cache = new ConcurrentHashMap<String, Key>();

    /**
     * On a miss, putIfAbsent settles races: if two threads build keys at once, both return the one
     * stored first, so every caller for a package shares one instance.
     */
    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key key = cache.get(packageName);
        if (key == null) {
            key = createSignature(context);
            Key alreadyPut = cache.putIfAbsent(packageName, key);
            key = alreadyPut != null ? alreadyPut : key;
        }
        return key;
    }

    private static Key createSignature(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package info could not be read, a random UUID is used instead, which matches no
        // key from earlier processes but stays fixed while cached.
        String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
        return new SignatureKey(version);
    }
}
