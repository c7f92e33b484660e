// Stand-in for Realm Java (io.realm): the in-memory database behind one RealmConfiguration (tables of
// managed objects keyed by primary key, a write lock, a version counter and change notifications).
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new ConcurrentHashMap<>();
    /** The state of managed models that don't extend RealmObject. */
    private static final Map<Object, ObjState> MODEL_STATES = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final java.util.Set<Class<?>> NO_KEY = ConcurrentHashMap.newKeySet();
    private static final Map<Class<?>, Field> KEYS = new ConcurrentHashMap<>();

    final String key;
    final ReentrantLock lock = new ReentrantLock();
    final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    final FlowableProcessor<Long> changes = PublishProcessor.<Long>create().toSerialized();
    volatile long version;
    int globalCount;
    final ThreadLocal<int[]> localCount = ThreadLocal.withInitial(() -> new int[1]);
    private int transactionDepth;
    private boolean changedInTransaction;
    /** What undoes the writes of the open transaction (newest last); cancel() runs it, as Realm rolls back. */
    private List<Runnable> undo;

    private RealmStore(String key) {
        this.key = key;
    }

    static RealmStore of(RealmConfiguration configuration) {
        return STORES.computeIfAbsent(configuration.storeKey(), RealmStore::new);
    }

    static RealmStore existing(RealmConfiguration configuration) {
        return STORES.get(configuration.storeKey());
    }

    static boolean delete(RealmConfiguration configuration) {
        RealmStore store = STORES.remove(configuration.storeKey());
        if (store == null) {
            return false;
        }
        store.lock.lock();
        try {
            for (LinkedHashMap<Object, Object> table : store.tables.values()) {
                for (Object o : table.values()) {
                    ObjState s = state(o);
                    if (s != null) {
                        s.deleted = true;
                    }
                }
            }
            store.tables.clear();
            store.version++;
        } finally {
            store.lock.unlock();
        }
        store.changes.onNext(store.version);
        return true;
    }

    // ------------------------------------------------------------------ transactions

    void begin() {
        lock.lock();
        // Calls nest in this stub: each begin() takes the reentrant lock once more and raises the
        // depth, and only the call at depth zero starts an undo list. Realm throws
        // IllegalStateException when a write transaction is begun while one is already open on
        // that Realm.
        if (transactionDepth++ == 0) {
            undo = new ArrayList<>();
        }
    }

    boolean inTransaction() {
        return lock.isHeldByCurrentThread() && transactionDepth > 0;
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (--transactionDepth == 0) {
            undo = null;
        }
        long v = ++version;
        changedInTransaction = false;
        lock.unlock();
        changes.onNext(v);
    }

    void cancel() {
        if (!inTransaction()) {
            throw new IllegalStateException("No transaction to cancel.");
        }
        if (--transactionDepth == 0 && undo != null) {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
            undo = null;
        }
        changedInTransaction = false;
        lock.unlock();
    }

    private void onCancel(Runnable action) {
        if (undo != null) {
            undo.add(action);
        }
    }

    /** Puts an object's field values back on cancel (an update of a stored row). */
    private void keepFields(Object target) {
        List<Field> fs = fields(target.getClass());
        Object[] old = new Object[fs.size()];
        for (int i = 0; i < old.length; i++) {
            old[i] = get(fs.get(i), target);
        }
        onCancel(() -> {
            for (int i = 0; i < old.length; i++) {
                set(fs.get(i), target, old[i]);
            }
        });
    }

    /** Takes a new row out again on cancel. */
    private void keepInsert(LinkedHashMap<Object, Object> table, Object row) {
        Object key = rowKey(row);
        onCancel(() -> {
            table.remove(key);
            ObjState st = state(row);
            if (st != null) {
                st.deleted = true;
            }
        });
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        changedInTransaction = true;
    }

    // ------------------------------------------------------------------ reads

    <E> List<E> all(Class<E> cls) {
        lock.lock();
        try {
            List<E> out = new ArrayList<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : tables.entrySet()) {
                if (cls.isAssignableFrom(e.getKey())) {
                    for (Object o : e.getValue().values()) {
                        out.add(cls.cast(o));
                    }
                }
            }
            return out;
        } finally {
            lock.unlock();
        }
    }

    boolean contains(Object managed) {
        lock.lock();
        try {
            LinkedHashMap<Object, Object> table = tables.get(managed.getClass());
            return table != null && table.get(rowKey(managed)) == managed;
        } finally {
            lock.unlock();
        }
    }

    // ------------------------------------------------------------------ writes

    private LinkedHashMap<Object, Object> table(Class<?> cls) {
        return tables.computeIfAbsent(cls, c -> new LinkedHashMap<>());
    }

    /** Stores a copy of an unmanaged object (and of the objects it links to); returns the managed copy. */
    @SuppressWarnings("unchecked")
    <E> E store(E object, boolean update, Map<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            return null;
        }
        ObjState st = state(object);
        if (st != null && st.store == this && !st.deleted && !st.placeholder) {
            return object;
        }
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        Class<?> cls = object.getClass();
        Field keyField = primaryKey(cls);
        LinkedHashMap<Object, Object> table = table(cls);
        Object target = null;
        if (keyField != null) {
            Object pk = get(keyField, object);
            Object existing = table.get(pk);
            if (existing != null) {
                if (!update) {
                    // Thrown as IllegalArgumentException in this stub. Realm reports a duplicate
                    // primary key with RealmPrimaryKeyConstraintException, which is not an
                    // IllegalArgumentException, so a catch clause written for one does not match
                    // the other.
                    throw new IllegalArgumentException("Primary key value already exists: " + pk + " ("
                            + cls.getSimpleName() + ")");
                }
                target = existing;
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(cls);
        } else {
            keepFields(target);
        }
        done.put(object, target);
        for (Field f : fields(cls)) {
            Object v = get(f, object);
            set(f, target, storedValue(v, update, done));
        }
        if (fresh) {
            markManaged(target);
            table.put(rowKey(target), target);
            keepInsert(table, target);
        }
        return (E) target;
    }

    private Object storedValue(Object v, boolean update, Map<Object, Object> done) {
        if (v instanceof RealmModel) {
            return store(v, update, done);
        }
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) v) {
                list.add(item instanceof RealmModel ? store(item, update, done) : item);
            }
            list.managedBy(this);
            return list;
        }
        return v;
    }

    /** Creates a managed object, with its primary key set when one is given. */
    <E> E create(Class<E> cls, Object primaryKeyValue, boolean hasKey) {
        checkInTransaction();
        Field keyField = primaryKey(cls);
        if (keyField == null && hasKey) {
            throw new IllegalArgumentException(cls.getSimpleName() + " has no primary key");
        }
        if (keyField != null && !hasKey) {
            throw new IllegalArgumentException(cls.getSimpleName() + " has a primary key: use createObject(Class, Object)");
        }
        E object = newInstance(cls);
        if (keyField != null) {
            Object pk = convert(primaryKeyValue, keyField.getType());
            if (table(cls).containsKey(pk)) {
                // As in store(), a duplicate key gives IllegalArgumentException in this stub.
                // Realm's createObject throws RealmPrimaryKeyConstraintException in this case.
                throw new IllegalArgumentException("Primary key value already exists: " + pk + " ("
                        + cls.getSimpleName() + ")");
            }
            set(keyField, object, pk);
        }
        for (Field f : fields(cls)) {
            if (RealmList.class.isAssignableFrom(f.getType()) && get(f, object) == null) {
                RealmList<Object> list = new RealmList<>();
                list.managedBy(this);
                set(f, object, list);
            }
        }
        markManaged(object);
        table(cls).put(rowKey(object), object);
        keepInsert(table(cls), object);
        return object;
    }

    void remove(Object managed) {
        checkInTransaction();
        LinkedHashMap<Object, Object> table = tables.get(managed.getClass());
        if (table != null) {
            Object key = rowKey(managed);
            if (table.get(key) == managed) {
                table.remove(key);
                onCancel(() -> table.put(key, managed));
            }
        }
        ObjState s = state(managed);
        if (s != null) {
            boolean was = s.deleted;
            s.deleted = true;
            onCancel(() -> s.deleted = was);
        }
    }

    void removeAll(Class<?> cls) {
        checkInTransaction();
        for (Object o : all(cls)) {
            remove(o);
        }
    }

    void clear() {
        checkInTransaction();
        Map<Class<?>, LinkedHashMap<Object, Object>> before = new HashMap<>(tables);
        onCancel(() -> {
            tables.putAll(before);
            for (LinkedHashMap<Object, Object> table : before.values()) {
                for (Object o : table.values()) {
                    ObjState st = state(o);
                    if (st != null) {
                        st.deleted = false;
                    }
                }
            }
        });
        for (LinkedHashMap<Object, Object> table : tables.values()) {
            for (Object o : new ArrayList<>(table.values())) {
                ObjState s = state(o);
                if (s != null) {
                    s.deleted = true;
                }
            }
        }
        tables.clear();
    }

    private void markManaged(Object o) {
        ObjState s = new ObjState();
        s.store = this;
        setState(o, s);
    }

    /** Table key of a managed object: its primary key, or the object itself. */
    private static Object rowKey(Object o) {
        Field keyField = primaryKey(o.getClass());
        return keyField != null ? get(keyField, o) : new Identity(o);
    }

    // ------------------------------------------------------------------ unmanaged copies

    @SuppressWarnings("unchecked")
    static <E> E detach(E object, int depth, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        Class<?> cls = object.getClass();
        Object copy = newInstance(cls);
        done.put(object, copy);
        for (Field f : fields(cls)) {
            Object v = get(f, object);
            if (v instanceof RealmModel) {
                v = depth > 0 ? detach(v, depth - 1, done) : null;
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth > 0) {
                    for (Object item : (RealmList<?>) v) {
                        list.add(item instanceof RealmModel ? detach(item, depth - 1, done) : item);
                    }
                }
                v = list;
            }
            set(f, copy, v);
        }
        return (E) copy;
    }

    // ------------------------------------------------------------------ object state

    static ObjState state(Object o) {
        if (o instanceof RealmObject) {
            return ((RealmObject) o).realmState;
        }
        return MODEL_STATES.get(o);
    }

    static void setState(Object o, ObjState s) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).realmState = s;
        } else {
            MODEL_STATES.put(o, s);
        }
    }

    static boolean isManaged(Object o) {
        ObjState s = state(o);
        return s != null && s.store != null && !s.placeholder;
    }

    static boolean isValid(Object o) {
        ObjState s = state(o);
        if (s == null) {
            return true;
        }
        return !s.placeholder && !s.deleted && s.store != null && s.store.contains(o);
    }

    static final class ObjState {
        RealmStore store;
        boolean deleted;
        boolean placeholder;
        RealmQuery<?> query;
    }

    private static final class Identity {
        final Object o;

        Identity(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }

    // ------------------------------------------------------------------ reflection

    static List<Field> fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out;
        });
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static Field primaryKey(Class<?> cls) {
        Field f = KEYS.get(cls);
        if (f != null) {
            return f;
        }
        if (NO_KEY.contains(cls)) {
            return null;
        }
        for (Field candidate : fields(cls)) {
            if (candidate.isAnnotationPresent(PrimaryKey.class)) {
                KEYS.put(cls, candidate);
                return candidate;
            }
        }
        NO_KEY.add(cls);
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            if (v == null && f.getType().isPrimitive()) {
                return;
            }
            f.set(o, convert(v, f.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object convert(Object v, Class<?> type) {
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return v;
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                Object unsafe = theUnsafe.get(null);
                return (E) unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, cls);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
            }
        }
    }

    // ------------------------------------------------------------------ JSON

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, t, c) -> parseDate(json.getAsJsonPrimitive()))
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .create();

    private static Date parseDate(JsonPrimitive p) {
        if (p.isNumber()) {
            return new Date(p.getAsLong());
        }
        String s = p.getAsString();
        if (s.startsWith("/Date(") && s.endsWith(")/")) {
            return new Date(Long.parseLong(s.substring(6, s.length() - 2)));
        }
        try {
            return new Date(Long.parseLong(s));
        } catch (NumberFormatException ignored) {
            // not millis
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new IllegalArgumentException("Not a date: " + s);
    }

    /** Copies the fields named by the JSON keys from parsed into target (Realm's partial update from JSON). */
    static void copyNamed(Object parsed, Object target, Collection<String> jsonKeys) {
        for (Field f : fields(parsed.getClass())) {
            com.google.gson.annotations.SerializedName sn = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
            String jsonName = sn != null ? sn.value() : f.getName();
            if (jsonKeys.contains(jsonName) || jsonKeys.contains(f.getName())) {
                set(f, target, get(f, parsed));
            }
        }
    }

    static List<String> keys(org.json.JSONObject o) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            out.add(it.next());
        }
        return out;
    }
}
