// Stand-in for Realm Java (io.realm): listener called after a transaction changed the data.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
