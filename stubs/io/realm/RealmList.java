// Stand-in for Realm Java (io.realm.RealmList): the list type of model fields (an ArrayList here).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import io.reactivex.Flowable;

public class RealmList<E> extends ArrayList<E> {
    private transient RealmStore store;

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    RealmList(Collection<? extends E> objects) {
        super(objects);
    }

    void managedBy(RealmStore store) {
        this.store = store;
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> where() {
        // Also works on an unmanaged list here, querying its plain elements, while Realm throws
        // UnsupportedOperationException when where() is called on an unmanaged list.
        return RealmQuery.ofList(store, (Collection) this);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No objects in the list");
        }
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No objects in the list");
        }
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    /**
     * This method and the deleteFromRealm variants below also run on unmanaged lists here, only
     * removing elements, while Realm throws UnsupportedOperationException for them on an unmanaged
     * list.
     */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E e : new ArrayList<>(this)) {
            if (e instanceof RealmModel && RealmStore.isManaged(e)) {
                RealmObject.deleteFromRealm((RealmModel) e);
            }
        }
        clear();
        return true;
    }

    public void deleteFromRealm(int location) {
        E e = remove(location);
        if (e instanceof RealmModel && RealmStore.isManaged(e)) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(size() - 1);
        return true;
    }

    public Flowable<RealmList<E>> asFlowable() {
        if (store == null) {
            throw new UnsupportedOperationException("Only managed RealmLists can be observed");
        }
        return RealmQuery.follow(store, () -> this);
    }
}
