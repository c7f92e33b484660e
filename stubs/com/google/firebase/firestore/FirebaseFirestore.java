// Stand-in for Cloud Firestore (not served): a read-only document store whose data is a local JSON file named by a setting.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The data is one JSON object: collection name to an array of documents, each document an object
 * of fields. It is read from the file named by the system property "syvavia.firestore.file" (or
 * the environment variable SYVAVIA_FIRESTORE_FILE), or taken from the system property
 * "syvavia.firestore.json" itself. Without either the store is empty.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, List<DocumentSnapshot>> collections = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(load());
        }
        return instance;
    }

    /** Drops the loaded data, so the next getInstance() reads the setting again. */
    public static synchronized void reset() {
        instance = null;
    }

    FirebaseFirestore(JSONObject data) {
        Iterator<String> names = data.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray documents = data.optJSONArray(name);
            List<DocumentSnapshot> list = new ArrayList<>();
            if (documents != null) {
                for (int i = 0; i < documents.length(); i++) {
                    JSONObject document = documents.optJSONObject(i);
                    if (document != null) {
                        list.add(new DocumentSnapshot(name + "/" + i, document));
                    }
                }
            }
            collections.put(name, list);
        }
    }

    public CollectionReference collection(String collectionPath) {
        List<DocumentSnapshot> documents = collections.get(collectionPath);
        return new CollectionReference(collectionPath, documents == null ? new ArrayList<>() : documents);
    }

    private static JSONObject load() {
        try {
            String inline = System.getProperty("syvavia.firestore.json");
            if (inline != null && !inline.isEmpty()) {
                return new JSONObject(inline);
            }
            String path = System.getProperty("syvavia.firestore.file");
            if (path == null || path.isEmpty()) {
                path = System.getenv("SYVAVIA_FIRESTORE_FILE");
            }
            if (path != null && !path.isEmpty() && new File(path).isFile()) {
                return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the Firestore data", e);
        }
        return new JSONObject();
    }
}
