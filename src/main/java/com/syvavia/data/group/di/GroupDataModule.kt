/*
 * Dagger module that builds the group repository from a new local store and a new remote store. No
 * scope annotation is present, so each injection gets fresh instances.
 */
package com.syvavia.data.group.di

import com.syvavia.data.group.datastore.local.GroupLocalDataStore
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStore
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.group.repository.GroupRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class GroupDataModule {

    @Provides
    fun provideLocalDataStore(): GroupLocalDataStore = GroupLocalDataStoreImpl()

    @Provides
    fun provideRemoteDataStore(): GroupRemoteDataStore = GroupRemoteDataStoreImpl()

    /**
     * Dagger passes in the stores returned by the two providers above.
     */
    @Provides
    fun provideRepository(local: GroupLocalDataStore, remote: GroupRemoteDataStore): GroupRepository =
        GroupRepositoryImpl(local, remote)
}
