/*
 * Provides a ComponentRepository backed by a local data store on the given Realm and a remote data
 * store.
 */
package com.syvavia.card.di

import com.syvavia.card.data.datastore.local.ComponentLocalDataStoreImpl
import com.syvavia.card.data.datastore.remote.ComponentRemoteDataStoreImpl
import com.syvavia.card.data.repository.kotlin.ComponentRepository
import dagger.Module
import dagger.Provides
import io.realm.Realm

/** The card components' repository, on the [realm] given. */
@Module
class ComponentDataModule(private val realm: Realm) {

    /**
     * Unscoped, so each injection gets a fresh repository and fresh data stores.
     */
    @Provides
    fun componentRepository(): ComponentRepository =
        ComponentRepository(ComponentLocalDataStoreImpl(realm), ComponentRemoteDataStoreImpl())
}
