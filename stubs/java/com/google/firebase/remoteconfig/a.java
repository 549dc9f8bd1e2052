// Stand-in for Firebase Remote Config (obfuscated FirebaseRemoteConfig, not served). It answers the server's values
// from stubs/remote-config.properties (on the classpath); every other key answers its default: false / "". Callers
// use both name pairs: k/o and getBoolean/getString; m() is getInstance().
package com.google.firebase.remoteconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class a {
    private static final a INSTANCE = new a();
    private final Properties values = new Properties();

    private a() {
        try (InputStream in = a.class.getResourceAsStream("/remote-config.properties")) {
            if (in != null) values.load(in);
        } catch (IOException ignored) {
        }
    }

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
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
