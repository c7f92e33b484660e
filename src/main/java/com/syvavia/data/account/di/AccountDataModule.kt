/*
 * Dagger module that builds the account repository from a new local store and a new remote store.
 * provideRepository takes the stores made by the two providers above. No scope annotation is
 * present, so Dagger calls these providers again on each injection.
 */
package com.syvavia.data.account.di

import com.syvavia.data.account.datastore.local.AccountLocalDataStore
import com.syvavia.data.account.datastore.local.AccountLocalDataStoreImpl
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStore
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStoreImpl
import com.syvavia.data.account.repository.AccountRepository
import com.syvavia.data.account.repository.AccountRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class AccountDataModule {

    @Provides
    fun provideLocalDataStore(): AccountLocalDataStore = AccountLocalDataStoreImpl()

    @Provides
    fun provideRemoteDataStore(): AccountRemoteDataStore = AccountRemoteDataStoreImpl()

    /**
     * Dagger builds both stores first, using the two providers above, and passes them in here.
     */
    @Provides
    fun provideRepository(local: AccountLocalDataStore, remote: AccountRemoteDataStore): AccountRepository =
        AccountRepositoryImpl(local, remote)
}
