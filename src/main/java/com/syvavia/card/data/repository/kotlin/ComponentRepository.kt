package com.syvavia.card.data.repository.kotlin

import com.syvavia.card.data.datastore.local.ComponentLocalDataStore
import com.syvavia.card.data.datastore.remote.ComponentRemoteDataStore
import com.syvavia.card.data.realm.ComponentDB
import io.reactivex.Flowable
import io.realm.RealmResults

/** A card's components, as stored (kept up to date by the card's sync and the server's events). */
class ComponentRepository(
    private val localDataStore: ComponentLocalDataStore,
    private val remoteDataStore: ComponentRemoteDataStore
) {
    fun getAll(cardId: String): Flowable<RealmResults<ComponentDB>> = localDataStore.getAll(cardId)

    /** The component, refreshed from the server. */
    fun getById(id: String): Flowable<RealmResults<ComponentDB>> =
        remoteDataStore.getById(id)
            .flatMapCompletable { localDataStore.save(it) }
            .onErrorComplete()
            .andThen(localDataStore.getById(id))
}
