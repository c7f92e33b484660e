/*
 * Reads and writes global unlock board rows in Realm. Reads come from a query stream filtered by
 * board type. Writes hand a JSON array to UnlockBoard.createOrUpdate inside a transaction.
 */
package com.syvavia.data.unlockboard.repository.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.UnlockBoard
import com.syvavia.Models.UnlockBoardDB
import com.syvavia.Models.UnlockBoardType
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.eko.Utils.RealmUtil

import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm

import org.json.JSONArray

class UnlockBoardLocalDataStoreImpl(val realm: Realm) :
    UnlockBoardLocalDataStore {
    override fun getAll(): Flowable<List<UnlockBoardDB>> {
        return EkoRealmQueryFactory<UnlockBoardDB>().createFlowable {
            it.where(UnlockBoardDB::class.java)
                .equalTo("type", UnlockBoardType.GLOBAL_BOARD.boardType)
        }
    }

    override fun update(jsonArray: JSONArray): Completable {
        // fromCallable delays the transaction until subscription and runs it on the subscribing
        // thread. A thrown exception becomes onError. The transaction opens from RealmLogger's
        // config, not from the realm field.
        return Completable.fromCallable {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                UnlockBoard.createOrUpdate(
                    realm,
                    null,
                    UnlockBoardType.GLOBAL_BOARD.boardType,
                    jsonArray
                )
            }
        }

    }
}
