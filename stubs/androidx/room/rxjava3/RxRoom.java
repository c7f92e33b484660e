// Stand-in for androidx.room:room-rxjava3 (not served): RxRoom.createFlowable, the one member the generated
// DAOs call. Emits the query's result on subscription and again whenever Room's InvalidationTracker reports a
// change of one of the observed tables; a null result emits nothing.
package androidx.room.rxjava3;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxRoom {

    /** The value signalling "tables changed" inside the stream. */
    public static final Object NOTHING = new Object();

    private RxRoom() {
    }

    /** A stream that emits once on subscription and once more every time one of [tableNames] changes. */
    public static Flowable<Object> createFlowable(final RoomDatabase database, final String... tableNames) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * The result of [callable], run on the database's query executor, on subscription and after every change
     * of one of [tableNames]. Null results are skipped.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase db,
                                                 final boolean inTransaction,
                                                 final String[] tableNames,
                                                 final Callable<T> callable) {
        Executor executor = inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor();
        final Scheduler scheduler = Schedulers.from(executor);
        return createFlowable(db, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(ignored -> io.reactivex.rxjava3.core.Maybe.fromCallable(callable));
    }
}
