// Stand-in for Firebase Remote Config (obfuscated FirebaseRemoteConfig, not served). Nothing in the app fetches it,
// so every key answers its default: false / "". Callers use both name pairs: k/o and getBoolean/getString; m() is
// getInstance().
package com.google.firebase.remoteconfig;

public class a {
    private static final a INSTANCE = new a();

    public static a m() {
        return INSTANCE;
    }

    public boolean k(String key) {
        return getBoolean(key);
    }

    public String o(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }
}
