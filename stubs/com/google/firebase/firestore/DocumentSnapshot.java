// Stand-in for Cloud Firestore (not served): one document of the local store; nested objects come back as JSON text.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentSnapshot {

    private final String id;
    private final JSONObject fields;

    DocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return true;
    }

    /**
     * A field's value: numbers, strings and booleans as they are; a map or list field as its JSON
     * text (its toString(), which is how the app reads nested values); null when absent.
     */
    public Object get(String field) {
        Object value = fields.opt(field);
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof JSONObject || value instanceof JSONArray) return value.toString();
        return value;
    }

    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : value.toString();
    }

    public JSONObject getData() {
        return fields;
    }
}
