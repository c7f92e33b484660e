/*
 * Local side of the sticker pack repository, backed by Realm. Both reads return every stored pack
 * through StickerPackDBGetter with sortByOrder applied. The save method upserts a JSON array of
 * packs inside a transaction.
 */
package com.syvavia.feature.authorized.sticker.repository

import com.syvavia.eko.Utils.RealmWorkerScheduler
import com.syvavia.model.StickerPackDB
import com.syvavia.realm.StickerPackDBGetter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONArray

class StickerPackLocalRepositoryImpl : StickerPackLocalRepository {

    override fun getAllAsSingle(): Single<List<StickerPackDB>> =
            Single
                    .create(::emitAllStickerPacks)
                    .subscribeOn(RealmWorkerScheduler.rx2())
                    .unsubscribeOn(RealmWorkerScheduler.rx2())

    /**
     * Wrapping the query sends any thrown exception to the subscriber through onError instead of
     * letting it escape. Nothing runs until subscription, and then it runs on the Realm worker
     * scheduler chosen in getAllAsSingle.
     */
    private fun emitAllStickerPacks(emitter: SingleEmitter<List<StickerPackDB>>) {
        try {
            emitter.onSuccess(StickerPackDBGetter.with().sortByOrder().get())
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }
    }

    /**
     * Runs the same query synchronously on the caller's thread, and any exception propagates to
     * the caller.
     */
    override fun getAll(): List<StickerPackDB> =
            StickerPackDBGetter.with().sortByOrder().get()

    /**
     * createOrUpdateAllFromJson upserts by primary key, so stored packs are updated and new ones
     * are inserted. Packs missing from the array are left in place.
     */
    override fun save(json: JSONArray): Completable =
            EkoRealmTransaction.executeAsCompletable { realm ->
                realm.createOrUpdateAllFromJson(StickerPackDB::class.java, json)
            }
}
