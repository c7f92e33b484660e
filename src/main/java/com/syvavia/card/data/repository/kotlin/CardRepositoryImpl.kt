/*
 * Coordinates a local and a remote card data store. Writes are applied to the local store first
 * and sent to the remote store only after the local step completes. Reads are served only from the
 * local store. fetchAll is the path by which remote data reaches the local store.
 */
package com.syvavia.card.data.repository.kotlin

import com.syvavia.card.data.datastore.local.CardLocalDataStore
import com.syvavia.card.data.datastore.remote.CardRemoteDataStore
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.data.UniqueRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.RealmResults

class CardRepositoryImpl(private val localDataStore: CardLocalDataStore,
                         private val remoteDataStore: CardRemoteDataStore) : UniqueRepository<CardDB>, CardRepository {

    /**
     * Single.defer postpones the remote call until the local archive completes, and a local
     * failure means the remote call is never made. ignoreElement discards the remote result, so
     * callers see only completion or error.
     */
    override fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Completable {
        return localDataStore.archiveAllCards(excludeIds, archive)
                .andThen(Single.defer { remoteDataStore.archiveAllCards(excludeIds, archive) })
                .ignoreElement()
    }

    override fun archiveCards(cardIds: Array<String>, archive: Boolean): Completable {
        return localDataStore.archiveCards(cardIds, archive)
                .andThen(Single.defer { remoteDataStore.archiveCards(cardIds, archive) })
                .ignoreElement()
    }

    /**
     * Without defer, remoteDataStore.pinCard is called when this method runs. Only the
     * subscription to its result waits for the local step.
     */
    override fun pinCard(cardId: String, favourite: Boolean): Completable {
        return localDataStore.pinCard(cardId, favourite)
                .andThen(remoteDataStore.pinCard(cardId, favourite))
    }

    /**
     * Each remote result is saved locally, and the Completable completes only after that save
     * completes.
     */
    override fun fetchAll(cardQueryOption: CardQueryOption): Completable {
        return remoteDataStore.getAll(cardQueryOption)
                .flatMapCompletable { result -> localDataStore.save(result) }
    }

    override fun getAll(cardQueryOption: CardQueryOption): Flowable<RealmResults<CardDB>> {
        return localDataStore.getAll(cardQueryOption)
    }

    override fun getSingleById(cardId: String): Single<CardDB> {
        return localDataStore.getSingle(cardId)
    }

    override fun getById(id: String): Flowable<CardDB> {
        return localDataStore.get(id)
    }

    override fun optGetById(id: String): Flowable<CardDB> {
        return Flowable.empty()
    }
}
