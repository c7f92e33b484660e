// Stand-in for Realm Java (io.realm): handle of an async transaction (this in-memory Realm runs them at once).
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
