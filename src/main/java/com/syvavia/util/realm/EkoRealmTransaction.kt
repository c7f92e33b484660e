package com.syvavia.util.realm

import com.syvavia.App.RealmLogger
import io.reactivex.Completable
import io.realm.Realm

/** Writes to the app's Realm. */
object EkoRealmTransaction {

    /** Runs the block in a transaction of the app's Realm, at once. */
    @JvmStatic
    fun execute(block: (Realm) -> Unit) {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { block(it) }
        } finally {
            realm.close()
        }
    }

    /** Runs the block in a transaction of the app's Realm when subscribed; fails if the block throws. */
    @JvmStatic
    fun executeAsCompletable(block: (Realm) -> Unit): Completable = Completable.fromAction { execute(block) }
}
