// Stand-in for Realm Java (io.realm.Realm): an in-memory Realm. Realm's native library can't load on a JVM, so
// the data lives in RealmStore (one per configuration path) for the life of the process. Transactions take the
// store's write lock; "async" transactions run at once on the calling thread, then call their callbacks.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class Realm implements Closeable {
    private static volatile RealmConfiguration defaultConfiguration;
    private static volatile File filesDir;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
    }

    // ------------------------------------------------------------------ set-up

    public static synchronized void init(Context context) {
        // A null context is skipped here, unlike Realm, whose init throws IllegalArgumentException
        // when given a null context.
        if (context != null && context.getFilesDir() != null) {
            filesDir = context.getFilesDir();
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static File defaultDirectory() {
        return filesDir != null ? filesDir : new File("realm");
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c = defaultConfiguration;
        if (c == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(c);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call makes a new Realm object with its own closed flag. Realm instead hands back
        // one cached instance per thread and configuration, and only closes it once every open has
        // been matched by a close.
        Realm realm = new Realm(configuration);
        synchronized (realm.store) {
            realm.store.globalCount++;
        }
        realm.store.localCount.get()[0]++;
        return realm;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.existing(configuration);
        if (store != null && store.globalCount > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file: "
                    + configuration.getPath());
        }
        return RealmStore.delete(configuration);
    }

    /**
     * This stub returns true without doing any work, unlike Realm, which rewrites the file to
     * shrink it and returns false when a file operation fails.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        RealmStore store = RealmStore.existing(configuration);
        if (store == null) {
            return 0;
        }
        synchronized (store) {
            return store.globalCount;
        }
    }

    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        RealmStore store = RealmStore.existing(configuration);
        return store == null ? 0 : store.localCount.get()[0];
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * No thread check is made here, unlike Realm, which throws IllegalStateException when close is
     * called from a thread other than the one that opened the instance.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        synchronized (store) {
            store.globalCount--;
        }
        store.localCount.get()[0]--;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * This does nothing in this stub. In Realm it moves the instance up to the latest committed
     * data.
     */
    public void refresh() {
    }

    /**
     * This is always true in this stub, unlike Realm, where auto-refresh is off on threads without
     * a Looper.
     */
    public boolean isAutoRefresh() {
        return true;
    }

    public boolean isEmpty() {
        store.lock.lock();
        try {
            for (Map<Object, Object> t : store.tables.values()) {
                if (!t.isEmpty()) {
                    return false;
                }
            }
            return true;
        } finally {
            store.lock.unlock();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ------------------------------------------------------------------ transactions

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    /**
     * Unlike beginTransaction, this method and cancelTransaction skip checkOpen. Realm checks that
     * the instance is open and used on its own thread before it commits or cancels.
     */
    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                 Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Realm bg = Realm.getInstance(configuration);
        Throwable error = null;
        try {
            bg.executeTransaction(transaction);
        } catch (Throwable e) {
            error = e;
        } finally {
            bg.close();
        }
        if (error == null) {
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        } else if (onError != null) {
            onError.onError(error);
        } else {
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            throw new RuntimeException(error);
        }
        // The returned task never cancels anything and always reports that it is not cancelled,
        // because the work is already done. Realm's task can cancel a transaction that has not run
        // yet.
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        };
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }

        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }

    // ------------------------------------------------------------------ queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return RealmQuery.ofTable(this, clazz);
    }

    public Flowable<Realm> asFlowable() {
        return store.changes.onBackpressureLatest().map(v -> this).startWith(this);
    }

    // ------------------------------------------------------------------ writes

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return store.create(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkNotNull(object);
        return store.store(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) {
            out.add(store.store(o, false, done));
        }
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkNotNull(object);
        return store.store(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) {
            out.add(store.store(o, true, done));
        }
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel o : objects) {
            store.store(o, false, done);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel o : objects) {
            store.store(o, true, done);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkNotNull(realmObject);
        if (!RealmStore.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(realmObject, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        List<E> out = new ArrayList<>();
        if (realmObjects == null) {
            return out;
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : realmObjects) {
            out.add(RealmStore.detach(o, maxDepth, done));
        }
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.removeAll(clazz);
    }

    public void deleteAll() {
        store.clear();
    }

    // ------------------------------------------------------------------ JSON

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        try {
            return createObjectFromJson(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON object from string", e);
        }
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        E parsed = RealmStore.GSON.fromJson(json.toString(), clazz);
        return store.store(parsed, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        try {
            return createOrUpdateObjectFromJson(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON object from string", e);
        }
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        E parsed = RealmStore.GSON.fromJson(json.toString(), clazz);
        java.lang.reflect.Field key = RealmStore.primaryKey(clazz);
        if (key != null) {
            E existing = where(clazz).equalToValue(key.getName(), RealmStore.get(key, parsed)).findFirst();
            if (existing != null) {
                // Only the fields named in the JSON change; the others keep their values.
                E merged = RealmStore.detach(existing, Integer.MAX_VALUE, new IdentityHashMap<>());
                RealmStore.copyNamed(parsed, merged, RealmStore.keys(json));
                return store.store(merged, true, new IdentityHashMap<>());
            }
        }
        return store.store(parsed, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        try {
            createAllFromJson(clazz, new JSONArray(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, JSONArray json) {
        if (json == null) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            createObjectFromJson(clazz, json.optJSONObject(i));
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        try {
            createOrUpdateAllFromJson(clazz, new JSONArray(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        if (json == null) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            createOrUpdateObjectFromJson(clazz, json.optJSONObject(i));
        }
    }

    private static void checkNotNull(Object o) {
        if (o == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
