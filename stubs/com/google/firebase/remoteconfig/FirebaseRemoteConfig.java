/*
 * Stand-in for Firebase Remote Config: in-app defaults, fetch and activate. There is no Firebase
 * server here: fetch reads key=value lines from the properties file that the system property
 * "firebase.remoteconfig.file" names (with none, it brings nothing new), and activate makes the
 * fetched values current.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        String path = System.getProperty("firebase.remoteconfig.file");
        if (path == null) {
            return Tasks.forResult(null);
        }
        Properties values = new Properties();
        try (Reader reader = new FileReader(path)) {
            values.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        for (String key : values.stringPropertyNames()) {
            fetched.put(key, values.getProperty(key));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        boolean changed = !fetched.isEmpty();
        // Fetched keys are merged into the active values, so keys from an earlier activate stay;
        // Firebase instead replaces the active values with the fetched ones. The result here only
        // tells whether anything was fetched.
        active.putAll(fetched);
        fetched.clear();
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
