/*
 * Provides a fresh local store, a fresh remote store and a repository built from them. No scope
 * annotation is present, so Dagger calls these providers each time the types are injected.
 */
package com.syvavia.data.banner.di

import com.syvavia.data.banner.datastore.local.BannerLocalDataStore
import com.syvavia.data.banner.datastore.local.BannerLocalDataStoreImpl
import com.syvavia.data.banner.datastore.remote.BannerRemoteDataStore
import com.syvavia.data.banner.datastore.remote.BannerRemoteDataStoreImpl
import com.syvavia.data.banner.repository.BannerRepository
import com.syvavia.data.banner.repository.BannerRepositoryImpl
import dagger.Module
import dagger.Provides

/**
 * The banner repository and its stores, for the components that run the banner use cases.
 */
@Module
class BannerDataModule {

    @Provides
    fun provideLocalDataStore(): BannerLocalDataStore = BannerLocalDataStoreImpl()

    @Provides
    fun provideRemoteDataStore(): BannerRemoteDataStore = BannerRemoteDataStoreImpl()

    /**
     * The stores passed in are the ones returned by the two providers above.
     */
    @Provides
    fun provideRepository(local: BannerLocalDataStore, remote: BannerRemoteDataStore): BannerRepository =
        BannerRepositoryImpl(local, remote)
}
