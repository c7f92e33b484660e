/*
 * Provides a CardRepositoryImpl backed by a local data store on the given Realm and a remote data
 * store.
 */
package com.syvavia.card.di

import com.syvavia.card.data.datastore.local.CardLocalDataStoreImpl
import com.syvavia.card.data.datastore.remote.CardRemoteDataStoreImpl
import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.data.repository.kotlin.CardRepositoryImpl
import dagger.Module
import dagger.Provides
import io.realm.Realm

/** The cards' repository, on the [realm] given. */
@Module
class CardDataModule(private val realm: Realm) {

    /**
     * Without a scope annotation, each injection builds a new repository and new data stores.
     */
    @Provides
    fun cardRepository(): CardRepository = CardRepositoryImpl(CardLocalDataStoreImpl(realm), CardRemoteDataStoreImpl())
}
