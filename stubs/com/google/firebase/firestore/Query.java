// Stand-in for Cloud Firestore (not served): equality/range filters and ordering over the local store's documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private final List<DocumentSnapshot> documents;

    Query(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public Query whereEqualTo(String field, Object value) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            if (sameValue(d.get(field), value)) out.add(d);
        }
        return new Query(out);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            Object v = d.get(field);
            if (v != null && compare(v, value) <= 0) out.add(d);
        }
        return new Query(out);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            Object v = d.get(field);
            if (v != null && compare(v, value) >= 0) out.add(d);
        }
        return new Query(out);
    }

    /**
     * Unlike Firestore, whose orderBy drops documents that lack the field, this stub keeps them,
     * first when ascending and last when descending, as compare ranks null lowest.
     */
    public Query orderBy(String field, Direction direction) {
        List<DocumentSnapshot> out = new ArrayList<>(documents);
        Comparator<DocumentSnapshot> byField = (a, b) -> compare(a.get(field), b.get(field));
        out.sort(direction == Direction.DESCENDING ? byField.reversed() : byField);
        return new Query(out);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query limit(long limit) {
        return new Query(new ArrayList<>(documents.subList(0, (int) Math.min(limit, documents.size()))));
    }

    /** The query's result, already complete: listeners run on the main thread. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(new ArrayList<>(documents)));
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        // Values of different types fall back to comparing their text here, whereas Firestore
        // orders mixed types by type first.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
