// Stand-in for Firebase Remote Config (not served): parameters read from a local JSON file named by a setting; fetch() reads it, activate() makes the fetched values current.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The parameters are one JSON object, key to value (a nested object or array is kept as its JSON
 * text, the way Remote Config holds JSON parameters). It is read from the file named by the
 * system property "syvavia.remoteconfig.file" (or the environment variable
 * SYVAVIA_REMOTECONFIG_FILE), or taken from the system property "syvavia.remoteconfig.json".
 * Without either, fetching finds no parameters.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> fetched = Collections.emptyMap();
    private Map<String, String> active = Collections.emptyMap();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Reads the parameters from the setting; they become current with activate(). */
    public synchronized Task<Void> fetch() {
        try {
            fetched = load();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched parameters current; true when they differ from the current ones. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : active.keySet()) {
            if (prefix == null || key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    private static Map<String, String> load() throws Exception {
        JSONObject json = new JSONObject();
        String inline = System.getProperty("syvavia.remoteconfig.json");
        if (inline != null && !inline.isEmpty()) {
            json = new JSONObject(inline);
        } else {
            String path = System.getProperty("syvavia.remoteconfig.file");
            if (path == null || path.isEmpty()) {
                path = System.getenv("SYVAVIA_REMOTECONFIG_FILE");
            }
            if (path != null && !path.isEmpty() && new File(path).isFile()) {
                json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> values = new TreeMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, String.valueOf(json.get(key)));
        }
        return values;
    }
}
