/*
 * Shared helpers for use cases built on RPC results. Paging options are sent as a skip/limit map.
 * Results are cast to the expected type, and can then be written through a Realm transaction as a
 * Completable. Each extension also has a plain-function form with its own JVM name.
 */
package com.syvavia.common.usecase

import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.util.realm.EkoRealmTransaction

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm

interface BaseLegacyUC {

    companion object {
        const val LIMIT_KEY = "limit"
        const val SKIP_KEY = "skip"
    }

    /**
     * For example, getOptions(20, 10) gives {"skip": 20, "limit": 10}.
     */
    fun getOptions(skip: Int, limit: Int): Map<String, Any> = mapOf(
            SKIP_KEY to skip,
            LIMIT_KEY to limit)

    /**
     * The result is mapped to T first, and realmAction then receives the Realm and that value
     * inside EkoRealmTransaction.executeAsCompletable.
     */
    fun <T> Single<RxRpcCallback.Result>.flatMapToRealmCompletable(realmAction: (Realm, T) -> Unit): Completable =
            mapResults<T>().flatMapCompletable { result ->
                EkoRealmTransaction.executeAsCompletable { realm ->
                    realmAction(realm, result)
                }
            }

    /**
     * The cast to T is unchecked, so a mismatched T fails only where the value is later used as T.
     */
    fun <T> Single<RxRpcCallback.Result>.mapResults(): Single<T> = map { result -> result.result1.get() as T }

    /** mapResults in the call form some use cases write, `mapResults<T>(RxEkoStream.send(...))`. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("mapResultsOf")
    fun <T> mapResults(single: Single<RxRpcCallback.Result>): Single<T> = single.mapResults()

    /** flatMapToRealmCompletable in the call form `flatMapToRealmCompletable(stream) { realm, result -> }`. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("flatMapToRealmCompletableOf")
    fun <T> flatMapToRealmCompletable(single: Single<RxRpcCallback.Result>, realmAction: (Realm, T) -> Unit): Completable =
            single.flatMapToRealmCompletable(realmAction)
}
