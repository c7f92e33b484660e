// Stand-in for Realm Java (io.realm.RealmResults): the live result of a query. It runs its query again when
// it is read after a transaction changed the store, like Realm's auto-updating results.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows = Collections.emptyList();
    private long evaluatedVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        refresh();
    }

    private void refresh() {
        long v = query.store().version;
        rows = query.evaluate();
        evaluatedVersion = v;
    }

    private List<E> rows() {
        if (query.store().version != evaluatedVersion) {
            refresh();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Always true in this stub. In Realm, results of an asynchronous query report false until the
     * background query has finished.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /**
     * Always true in this stub, even after the Realm is closed. Realm reports false for results
     * whose Realm has been closed.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    /**
     * Returns these same live results, so the snapshot still re-runs its query after any later
     * transaction bumps the store version. Realm instead returns a separate snapshot whose
     * contents stay fixed.
     */
    public RealmResults<E> createSnapshot() {
        return this;
    }

    public RealmQuery<E> where() {
        return RealmQuery.ofResults(this, query);
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return where().sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAll();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(0);
    }

    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(r.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> r = new ArrayList<>(rows());
        for (E e : r) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
        return !r.isEmpty();
    }

    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) rows().get(location));
    }

    public boolean deleteFirstFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        RealmObject.deleteFromRealm((RealmModel) r.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        RealmObject.deleteFromRealm((RealmModel) r.get(r.size() - 1));
        return true;
    }

    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    public Number sum(String fieldName) {
        return where().sum(fieldName);
    }

    /** Emits these results now and again after each transaction that changed them. */
    public Flowable<RealmResults<E>> asFlowable() {
        return RealmQuery.follow(query.store(), () -> this);
    }
}
