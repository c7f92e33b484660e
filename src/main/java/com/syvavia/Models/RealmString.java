/*
 * Wraps a single string so it can sit in a RealmList, and gives it value equality.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * A string in a RealmList; equal to another RealmString with the same value.
 */
public class RealmString extends RealmObject {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Realm needs a public no-argument constructor to build the object.
     */
    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets two null values match.
        return o instanceof RealmString && java.util.Objects.equals(((RealmString) o).value, value);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, so equal objects always share a hash.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
