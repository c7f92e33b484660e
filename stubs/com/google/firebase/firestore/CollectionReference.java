// Stand-in for Cloud Firestore (not served): a collection of the local store; querying it filters in memory.
package com.google.firebase.firestore;

import java.util.List;

public class CollectionReference extends Query {

    private final String path;

    CollectionReference(String path, List<DocumentSnapshot> documents) {
        super(documents);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
