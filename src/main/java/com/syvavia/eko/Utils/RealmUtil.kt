package com.syvavia.eko.Utils

import io.reactivex.functions.Predicate
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

/** Transactions of a Realm that open and close their own instance, and filters of live results. */
object RealmUtil {

    /** Runs the transaction now, in an instance of the Realm of config. */
    @JvmStatic
    fun executeTransaction(config: RealmConfiguration, transaction: Realm.Transaction) {
        val realm = Realm.getInstance(config)
        try {
            realm.executeTransaction(transaction)
        } finally {
            realm.close()
        }
    }

    /** Runs the transaction in an instance of the Realm of config; a failure is logged. */
    @JvmStatic
    fun executeTransactionAsync(config: RealmConfiguration, transaction: Realm.Transaction) {
        executeTransactionAsync(config, transaction, null, null)
    }

    /** Runs the transaction in an instance of the Realm of config, then onSuccess or onError. */
    @JvmStatic
    @JvmOverloads
    fun executeTransactionAsync(
        config: RealmConfiguration,
        transaction: Realm.Transaction,
        onSuccess: Realm.Transaction.OnSuccess?,
        onError: Realm.Transaction.OnError? = null
    ) {
        val realm = Realm.getInstance(config)
        try {
            realm.executeTransactionAsync(transaction, onSuccess, onError ?: Realm.Transaction.OnError { timber.log.Timber.e(it) })
        } finally {
            realm.close()
        }
    }

    /** Lets results through once they are loaded and hold something. */
    @JvmStatic
    fun <T> filterNotEmptyRealmResults(): Predicate<RealmResults<T>> =
        Predicate { it.isLoaded && it.isValid && it.isNotEmpty() }

    /** Lets results through once they are loaded and still valid. */
    @JvmStatic
    fun <T> filterValidRealmResults(): Predicate<RealmResults<T>> =
        Predicate { it.isLoaded && it.isValid }

    /** Lets an object through once it is loaded and still in the Realm. */
    @JvmStatic
    fun <T : RealmModel> filterValidRealmObject(): Predicate<T> =
        Predicate { RealmObject.isLoaded(it) && RealmObject.isValid(it) }
}
