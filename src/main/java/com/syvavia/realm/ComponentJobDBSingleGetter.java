package com.syvavia.realm;

import com.syvavia.App.RealmLogger;
import com.syvavia.card.data.realm.ComponentJobDB;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The upload job of one card component (ComponentJobDBGetter.with().componentIdEqualTo(id)):
 * get() is the stored row or null; getAsync emits the row once it exists and again after each
 * change of it (progress, key, failure).
 */
public final class ComponentJobDBSingleGetter {

    private final ComponentJobDBGetter query;

    ComponentJobDBSingleGetter(ComponentJobDBGetter query) {
        this.query = query;
    }

    /** The stored job, or null when the component has none. */
    public ComponentJobDB get() {
        return get(RealmLogger.getInstance());
    }

    public ComponentJobDB get(Realm realm) {
        return query.applyCommandsToRealmQuery(realm).findFirst();
    }

    /**
     * The job now and after each change of it. While the component has no job nothing is emitted
     * (Rx streams can't carry null), with or without acceptEmpty().
     */
    public Flowable<ComponentJobDB> getAsync(Realm realm) {
        return query.applyCommandsToRealmQuery(realm)
                .findAllAsync()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .filter(results -> !results.isEmpty() && results.first().isValid())
                .map(RealmResults::first);
    }

    /** Deletes the job; emits true when there was one. */
    public Flowable<Boolean> delete() {
        return query.delete();
    }
}
