/*
 * Gives Dagger the user repository, built from a local and a remote data store.
 */
package com.syvavia.data.user.di

import com.syvavia.data.user.datastore.local.UserLocalDataStore
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStore
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepository
import com.syvavia.data.user.repository.UserRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class UserDataModule {

    @Provides
    fun provideLocalDataStore(): UserLocalDataStore = UserLocalDataStoreImpl()

    @Provides
    fun provideRemoteDataStore(): UserRemoteDataStore = UserRemoteDataStoreImpl()

    /**
     * Dagger passes in the stores from provideLocalDataStore and provideRemoteDataStore; none of
     * the providers is scoped, so each injection builds new instances.
     */
    @Provides
    fun provideRepository(local: UserLocalDataStore, remote: UserRemoteDataStore): UserRepository =
        UserRepositoryImpl(local, remote)
}
