// Stand-in for Realm Java (io.realm.RealmQuery): a query over the in-memory Realm. Conditions are ANDed unless
// joined by or(); not() negates the next condition or group; field names may be paths through links
// ("user._id"), a path through a list matches when any element matches.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import android.os.Looper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RealmQuery<E> {
    private interface Cond {
        boolean test(Object row);
    }

    private static final class Group {
        final List<List<Cond>> ors = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            ors.add(new ArrayList<>());
        }

        boolean test(Object row) {
            boolean any = false;
            for (List<Cond> and : ors) {
                boolean all = true;
                for (Cond c : and) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    any = true;
                    break;
                }
            }
            return negated != any;
        }
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final Collection<E> fixedSource;
    private final RealmQuery<E> parent;
    private final List<Group> stack = new ArrayList<>();
    private boolean pendingNot;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    private RealmQuery(RealmStore store, Class<E> clazz, Collection<E> fixedSource, RealmQuery<E> parent) {
        this.store = store;
        this.clazz = clazz;
        this.fixedSource = fixedSource;
        this.parent = parent;
        stack.add(new Group(false));
    }

    static <E> RealmQuery<E> ofTable(Realm realm, Class<E> clazz) {
        return new RealmQuery<>(realm.store, clazz, null, null);
    }

    static <E> RealmQuery<E> ofList(RealmStore store, Collection<E> list) {
        return new RealmQuery<>(store, null, list, null);
    }

    static <E> RealmQuery<E> ofResults(RealmResults<E> results, RealmQuery<E> query) {
        return new RealmQuery<>(query.store, query.clazz, null, query);
    }

    RealmStore store() {
        if (store != null) {
            return store;
        }
        return UNMANAGED;
    }

    private static final RealmStore UNMANAGED = RealmStore.of(new RealmConfiguration.Builder().name("unmanaged-lists").build());

    // ------------------------------------------------------------------ evaluation

    List<E> evaluate() {
        RealmStore s = store();
        s.lock.lock();
        try {
            List<E> rows;
            if (parent != null) {
                rows = parent.evaluate();
            } else if (fixedSource != null) {
                rows = new ArrayList<>(fixedSource);
            } else {
                rows = s.all(clazz);
            }
            Group root = stack.get(0);
            List<E> out = new ArrayList<>();
            for (E row : rows) {
                if (root.test(row)) {
                    out.add(row);
                }
            }
            if (!distinctFields.isEmpty()) {
                Set<List<Object>> seen = new HashSet<>();
                List<E> unique = new ArrayList<>();
                for (E row : out) {
                    List<Object> key = new ArrayList<>();
                    for (String f : distinctFields) {
                        key.add(normalize(first(row, f)));
                    }
                    if (seen.add(key)) {
                        unique.add(row);
                    }
                }
                out = unique;
            }
            if (!sortFields.isEmpty()) {
                out.sort(comparator());
            }
            if (limit >= 0 && out.size() > limit) {
                out = new ArrayList<>(out.subList(0, (int) limit));
            }
            return out;
        } finally {
            s.lock.unlock();
        }
    }

    private Comparator<E> comparator() {
        return (a, b) -> {
            for (int i = 0; i < sortFields.size(); i++) {
                int c = compareValues(first(a, sortFields.get(i)), first(b, sortFields.get(i)));
                if (c != 0) {
                    return sortOrders.get(i) == Sort.DESCENDING ? -c : c;
                }
            }
            return 0;
        };
    }

    /** An invalid object of this query's class: what findFirstAsync() gives while nothing matches. */
    E placeholder() {
        if (clazz == null) {
            return null;
        }
        E o = RealmStore.newInstance(clazz);
        RealmStore.ObjState s = new RealmStore.ObjState();
        s.store = store();
        s.placeholder = true;
        s.query = this;
        RealmStore.setState(o, s);
        return o;
    }

    // ------------------------------------------------------------------ results

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * The query runs right away and the results come back complete, while Realm returns before the
     * query has run and fills the results in later.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first match, or an invalid object that asFlowable() keeps following the query with. */
    public E findFirstAsync() {
        E found = findFirst();
        return found != null ? found : placeholder();
    }

    public long count() {
        return evaluate().size();
    }

    /**
     * Always true in this stub, while Realm returns false once its Realm instance is closed or a
     * parent RealmResults is no longer valid.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Values that are not a Number are skipped here, so a non-numeric field gives null. Realm
     * throws IllegalArgumentException when the field is not a number type.
     */
    public Number max(String fieldName) {
        Number best = null;
        for (E row : evaluate()) {
            Object v = first(row, fieldName);
            if (v instanceof Number && (best == null || compareValues(v, best) > 0)) {
                best = (Number) v;
            }
        }
        return best;
    }

    public Number min(String fieldName) {
        Number best = null;
        for (E row : evaluate()) {
            Object v = first(row, fieldName);
            if (v instanceof Number && (best == null || compareValues(v, best) < 0)) {
                best = (Number) v;
            }
        }
        return best;
    }

    public Date maximumDate(String fieldName) {
        Date best = null;
        for (E row : evaluate()) {
            Object v = first(row, fieldName);
            if (v instanceof Date && (best == null || ((Date) v).after(best))) {
                best = (Date) v;
            }
        }
        return best;
    }

    public Date minimumDate(String fieldName) {
        Date best = null;
        for (E row : evaluate()) {
            Object v = first(row, fieldName);
            if (v instanceof Date && (best == null || ((Date) v).before(best))) {
                best = (Date) v;
            }
        }
        return best;
    }

    /**
     * Values that are not a Number add nothing here, so a non-numeric field sums to a Long 0.
     * Realm throws IllegalArgumentException when the field is not a number type.
     */
    public Number sum(String fieldName) {
        double d = 0;
        long l = 0;
        boolean floating = false;
        for (E row : evaluate()) {
            Object v = first(row, fieldName);
            if (v instanceof Double || v instanceof Float) {
                floating = true;
                d += ((Number) v).doubleValue();
            } else if (v instanceof Number) {
                l += ((Number) v).longValue();
            }
        }
        return floating ? (Number) (d + l) : (Number) l;
    }

    public double average(String fieldName) {
        List<E> rows = evaluate();
        if (rows.isEmpty()) {
            return 0;
        }
        return sum(fieldName).doubleValue() / rows.size();
    }

    // ------------------------------------------------------------------ structure

    private RealmQuery<E> add(Cond c) {
        Cond cond = c;
        if (pendingNot) {
            pendingNot = false;
            cond = row -> !c.test(row);
        }
        List<List<Cond>> ors = stack.get(stack.size() - 1).ors;
        ors.get(ors.size() - 1).add(cond);
        return this;
    }

    public RealmQuery<E> not() {
        pendingNot = true;
        return this;
    }

    public RealmQuery<E> or() {
        stack.get(stack.size() - 1).ors.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        stack.add(new Group(pendingNot));
        pendingNot = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (stack.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group g = stack.remove(stack.size() - 1);
        List<List<Cond>> ors = stack.get(stack.size() - 1).ors;
        ors.get(ors.size() - 1).add(g::test);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    /**
     * The lengths are not checked here: a shorter order array throws
     * ArrayIndexOutOfBoundsException and extra orders are ignored. Realm throws
     * IllegalArgumentException when the two arrays differ in length.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        distinctFields.add(firstFieldName);
        distinctFields.addAll(Arrays.asList(remainingFieldNames));
        return this;
    }

    /**
     * Any value is accepted here: a negative limit means no limit, and 0 gives no rows. Realm
     * throws IllegalArgumentException for a limit below 1.
     */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    // ------------------------------------------------------------------ conditions

    RealmQuery<E> equalToValue(String fieldName, Object value) {
        return add(row -> any(row, fieldName, v -> valueEquals(v, value, true)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(row -> any(row, fieldName, v -> valueEquals(v, value, casing != Case.INSENSITIVE)));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return add(row -> any(row, fieldName, v -> v instanceof byte[] ? Arrays.equals((byte[]) v, value) : v == value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return add(row -> !any(row, fieldName, v -> valueEquals(v, value, casing != Case.INSENSITIVE)));
    }

    private RealmQuery<E> notEqualToValue(String fieldName, Object value) {
        return add(row -> !any(row, fieldName, v -> valueEquals(v, value, true)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Byte value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Short value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqualToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return notEqualToValue(fieldName, value);
    }

    private RealmQuery<E> inValues(String fieldName, Object[] values, boolean sensitive) {
        if (values == null || values.length == 0) {
            return add(row -> false);
        }
        Object[] copy = values.clone();
        return add(row -> any(row, fieldName, v -> {
            for (Object candidate : copy) {
                if (valueEquals(v, candidate, sensitive)) {
                    return true;
                }
            }
            return false;
        }));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return inValues(fieldName, values, casing != Case.INSENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Byte[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Short[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Double[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Float[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> in(String fieldName, Date[] values) {
        return inValues(fieldName, values, true);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(row -> {
            List<Object> values = values(row, fieldName);
            return values.isEmpty() || values.contains(null);
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(row -> any(row, fieldName, v -> v != null));
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(row -> {
            Object v = rawValue(row, fieldName);
            if (v == null) {
                return true;
            }
            if (v instanceof String) {
                return ((String) v).isEmpty();
            }
            if (v instanceof Collection) {
                return ((Collection<?>) v).isEmpty();
            }
            if (v instanceof byte[]) {
                return ((byte[]) v).length == 0;
            }
            return false;
        });
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        pendingNot = !pendingNot;
        return isEmpty(fieldName);
    }

    private RealmQuery<E> stringCond(String fieldName, String value, Case casing, int kind) {
        boolean sensitive = casing != Case.INSENSITIVE;
        String needle = value == null ? null : sensitive ? value : value.toLowerCase(Locale.ROOT);
        return add(row -> any(row, fieldName, v -> {
            if (!(v instanceof String) || needle == null) {
                return false;
            }
            String s = sensitive ? (String) v : ((String) v).toLowerCase(Locale.ROOT);
            switch (kind) {
                case 0:
                    return s.contains(needle);
                case 1:
                    return s.startsWith(needle);
                case 2:
                    return s.endsWith(needle);
                default:
                    return s.matches(likeToRegex(needle));
            }
        }));
    }

    private static String likeToRegex(String like) {
        StringBuilder b = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '*') {
                b.append(".*");
            } else if (c == '?') {
                b.append('.');
            } else {
                b.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return b.toString();
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return stringCond(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return stringCond(fieldName, value, casing, 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return stringCond(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return stringCond(fieldName, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return stringCond(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return stringCond(fieldName, value, casing, 2);
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return stringCond(fieldName, value, Case.SENSITIVE, 3);
    }

    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        return stringCond(fieldName, value, casing, 3);
    }

    private RealmQuery<E> compare(String fieldName, Object value, int sign, boolean orEqual) {
        return add(row -> any(row, fieldName, v -> {
            if (v == null || value == null) {
                return false;
            }
            int c = compareValues(v, value);
            return c == 0 ? orEqual : Integer.signum(c) == sign;
        }));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return beginGroup().greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to).endGroup();
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return between(fieldName, (long) from, (long) to);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return beginGroup().greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to).endGroup();
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return beginGroup().greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to).endGroup();
    }

    // ------------------------------------------------------------------ field values

    private interface ValueTest {
        boolean test(Object v);
    }

    private static boolean any(Object row, String path, ValueTest t) {
        for (Object v : values(row, path)) {
            if (t.test(v)) {
                return true;
            }
        }
        return false;
    }

    private static Object first(Object row, String path) {
        List<Object> vs = values(row, path);
        return vs.isEmpty() ? null : vs.get(0);
    }

    /** The value at the end of a path without expanding a final list. */
    private static Object rawValue(Object row, String path) {
        int dot = path.lastIndexOf('.');
        Object owner = dot < 0 ? row : first(row, path.substring(0, dot));
        if (owner == null) {
            return null;
        }
        Field f = RealmStore.field(owner.getClass(), dot < 0 ? path : path.substring(dot + 1));
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + path + "' not found in class '"
                    + row.getClass().getSimpleName() + "'.");
        }
        return RealmStore.get(f, owner);
    }

    private static List<Object> values(Object row, String path) {
        List<Object> out = new ArrayList<>();
        collect(row, path.split("\\."), 0, out);
        return out;
    }

    private static void collect(Object o, String[] parts, int i, List<Object> out) {
        if (o == null) {
            if (i <= parts.length) {
                out.add(null);
            }
            return;
        }
        if (i == parts.length) {
            if (o instanceof RealmList && !(((RealmList<?>) o).isEmpty())
                    && !(((RealmList<?>) o).get(0) instanceof RealmModel)) {
                out.addAll((RealmList<?>) o);
            } else {
                out.add(o);
            }
            return;
        }
        if (o instanceof Collection) {
            for (Object item : (Collection<?>) o) {
                collect(item, parts, i, out);
            }
            return;
        }
        Field f = RealmStore.field(o.getClass(), parts[i]);
        // An unknown field is reported only here, during evaluation when a row reaches it, so a
        // query over no rows never throws. Realm rejects the field as soon as the condition is
        // added.
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + parts[i] + "' not found in class '"
                    + o.getClass().getSimpleName() + "'.");
        }
        collect(RealmStore.get(f, o), parts, i + 1, out);
    }

    private static Object normalize(Object v) {
        if (v instanceof Double || v instanceof Float) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof RealmModel) {
            return new IdentityKey(v);
        }
        return v;
    }

    private static final class IdentityKey {
        final Object o;

        IdentityKey(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }

    private static boolean valueEquals(Object v, Object value, boolean caseSensitive) {
        if (v == null || value == null) {
            return v == null && value == null;
        }
        if (v instanceof Number && value instanceof Number) {
            return compareValues(v, value) == 0;
        }
        if (v instanceof String && value instanceof String) {
            return caseSensitive ? v.equals(value) : ((String) v).equalsIgnoreCase((String) value);
        }
        if (v instanceof Date && value instanceof Date) {
            return ((Date) v).getTime() == ((Date) value).getTime();
        }
        return v.equals(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean floating = a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float;
            return floating ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    // ------------------------------------------------------------------ observation

    /**
     * Emits the supplied value now and again after each commit of the store that changed it (its rows or
     * their field values). Like Realm, a subscriber on a looper thread gets another thread's commits on its looper.
     */
    static <T> Flowable<T> follow(RealmStore store, Callable<T> supplier) {
        return Flowable.defer(() -> {
            final long[] last = {0};
            final boolean[] started = {false};
            Looper looper = Looper.myLooper();
            Flowable<Long> changes = store.changes.onBackpressureLatest();
            if (looper != null) {
                changes = changes.concatMap(v -> Looper.myLooper() == looper ? Flowable.just(v)
                        : Flowable.just(v).observeOn(AndroidSchedulers.from(looper)));
            }
            return changes
                    .startWith(store.version)
                    .map(v -> {
                        store.lock.lock();
                        try {
                            T value = supplier.call();
                            return new Object[]{value, signature(value)};
                        } finally {
                            store.lock.unlock();
                        }
                    })
                    .filter(pair -> {
                        long sig = (Long) pair[1];
                        if (started[0] && sig == last[0]) {
                            return false;
                        }
                        started[0] = true;
                        last[0] = sig;
                        return true;
                    })
                    .map(pair -> {
                        @SuppressWarnings("unchecked")
                        T value = (T) pair[0];
                        return value;
                    });
        });
    }

    private static long signature(Object value) {
        return hash(value, 3, new IdentityHashMap<>());
    }

    private static long hash(Object v, int depth, Map<Object, Boolean> seen) {
        if (v == null) {
            return 7;
        }
        if (v instanceof Collection) {
            long h = 1;
            for (Object item : (Collection<?>) v) {
                h = h * 31 + hash(item, depth, seen);
            }
            return h;
        }
        if (v instanceof RealmModel) {
            long h = System.identityHashCode(v) * 17L + (RealmStore.isValid(v) ? 1 : 0);
            if (depth <= 0 || seen.put(v, Boolean.TRUE) != null) {
                return h;
            }
            for (Field f : RealmStore.fields(v.getClass())) {
                h = h * 31 + hash(RealmStore.get(f, v), depth - 1, seen);
            }
            return h;
        }
        if (v instanceof byte[]) {
            return Arrays.hashCode((byte[]) v);
        }
        return v.hashCode();
    }
}
