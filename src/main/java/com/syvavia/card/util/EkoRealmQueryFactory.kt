/*
 * Turns a caller-supplied Realm query into RxJava streams that emit again whenever the results
 * change. Each subscription opens its own Realm and runs the query asynchronously. It drops
 * invalid result sets, and by default empty ones. It closes that Realm when the subscription is
 * disposed. createFlowable emits detached copies, createManagedFlowable emits the live
 * RealmResults, and the Observable variants wrap these for RxJava 1 callers.
 */
package com.syvavia.card.util

import com.syvavia.App.RealmLogger
import com.syvavia.eko.Utils.RealmUtil

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults

import rx.Observable

import timber.log.Timber

class EkoRealmQueryFactory<T : RealmObject> {
    /**
     * Goes through the one-argument createFlowable, so empty results are skipped.
     */
    fun createObservable(queryCommand: RealmQueryCommand<T>): Observable<List<T>> {
        return RxJavaInterop.toV1Observable(createFlowable(queryCommand))
    }

    /**
     * An error raised on the emitter ends the stream with one empty list instead of an error. A
     * query error only closes the Realm and forwards nothing.
     */
    fun createFlowable(queryCommand: RealmQueryCommand<T>, acceptEmpty: Boolean): Flowable<List<T>> {
        return Flowable.create({ e: FlowableEmitter<List<T>> ->
            val realm = RealmLogger.getInstance()
            // Empty results become a plain empty list. Others are copied out with copyFromRealm,
            // so the lists stay usable after this Realm closes.
            val disposable: Disposable = getQueryResults(realm, queryCommand, acceptEmpty).subscribe({ itemResults: RealmResults<T> ->
                if (itemResults.isEmpty()) {
                    e.onNext(emptyList())
                } else {
                    e.onNext(realm.copyFromRealm(itemResults))
                }
            }, { throwable: Throwable? -> tryCloseRealm(realm) })
            // Disposal stops the query subscription first and then closes the Realm opened for
            // this subscription.
            e.setDisposable(Disposables.fromRunnable {
                disposable.dispose()
                tryCloseRealm(realm)
            })
        }, BackpressureStrategy.BUFFER)
            .onErrorReturn { emptyList<T>() }
    }

    fun createFlowable(queryCommand: RealmQueryCommand<T>): Flowable<List<T>> {
        return createFlowable(queryCommand, false)
    }

    fun createManagedObservable(queryCommand: RealmQueryCommand<T>): Observable<RealmResults<T>> {
        return RxJavaInterop.toV1Observable(createManagedFlowable(queryCommand))
    }

    fun createManagedFlowable(queryCommand: RealmQueryCommand<T>): Flowable<RealmResults<T>> {
        return Flowable.create({ emitter: FlowableEmitter<RealmResults<T>> ->
            val realm = RealmLogger.getInstance()
            // Items are live results bound to the Realm opened here, so they are unusable once the
            // subscription is disposed and that Realm closes. Unlike createFlowable, there is no
            // empty-list fallback.
            val disposable: Disposable = getQueryResults(realm, queryCommand, false).subscribe({ itemResults: RealmResults<T> -> emitter.onNext(itemResults) }, { throwable: Throwable? -> tryCloseRealm(realm) })
            emitter.setDisposable(Disposables.fromRunnable {
                disposable.dispose()
                tryCloseRealm(realm)
            })
        }, BackpressureStrategy.BUFFER)
    }

    private fun getQueryResults(realm: Realm, queryCommand: RealmQueryCommand<T>, acceptEmpty: Boolean): Flowable<RealmResults<T>> {
        // findAllAsync runs the query off the calling thread, and asFlowable emits again on every
        // change to the results.
        val flowable: Flowable<RealmResults<T>> = queryCommand.query(realm).findAllAsync().asFlowable()
                .filter(RealmUtil.filterValidRealmResults())
        // With acceptEmpty false, a query that matches nothing emits nothing rather than an empty
        // list.
        return if (acceptEmpty) flowable else flowable.filter(RealmUtil.filterNotEmptyRealmResults())
    }

    private fun tryCloseRealm(realm: Realm) {
        // Realm throws an IllegalStateException when it is closed from a thread other than the one
        // that opened it. That exception is logged and swallowed here.
        try {
            if (!realm.isClosed) {
                realm.close()
            }
        } catch (illegalStateException: IllegalStateException) {
            Timber.e(illegalStateException)
        }
    }

    /**
     * Being a fun interface lets callers pass the query as a lambda.
     */
    fun interface RealmQueryCommand<T : RealmObject> {
        fun query(realm: Realm): RealmQuery<T>
    }
}
