// Stand-in for Realm Java (io.realm.RealmObject): base class of the in-memory Realm's model classes. An object
// is managed once a Realm stored it; it stays valid until it is deleted.
package io.realm;

import io.reactivex.Flowable;

public abstract class RealmObject implements RealmModel {
    /** Managed state; transient so that Gson and the Realm copies leave it out. */
    transient RealmStore.ObjState realmState;

    public final boolean isValid() {
        return RealmStore.isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && RealmStore.isValid(object);
    }

    public final boolean isManaged() {
        return RealmStore.isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object != null && RealmStore.isManaged(object);
    }

    public final boolean isLoaded() {
        return true;
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public final boolean load() {
        return true;
    }

    public static <E extends RealmModel> boolean load(E object) {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore.ObjState s = RealmStore.state(object);
        if (s == null || s.placeholder) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (s.deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        s.store.remove(object);
    }

    /**
     * Emits this object now and again after each transaction that changed it. An object from
     * RealmQuery.findFirstAsync() follows its query: it emits the first match (or an invalid object).
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        return (Flowable<E>) (Flowable<?>) asFlowable((RealmModel) this);
    }

    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> Flowable<E> asFlowable(E object) {
        RealmStore.ObjState s = RealmStore.state(object);
        if (s == null) {
            throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        }
        if (s.query != null) {
            RealmQuery<E> query = (RealmQuery<E>) s.query;
            return RealmQuery.follow(s.store, () -> {
                E found = query.findFirst();
                return found != null ? found : query.placeholder();
            });
        }
        return RealmQuery.follow(s.store, () -> object);
    }
}
