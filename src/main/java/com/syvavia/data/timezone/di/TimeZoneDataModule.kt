/*
 * Gives Dagger the time zone repository, built on a local data store.
 */
package com.syvavia.data.timezone.di

import com.syvavia.data.timezone.repository.TimeZoneRepository
import com.syvavia.data.timezone.repository.TimeZoneRepositoryImpl
import com.syvavia.data.timezone.repository.datasource.local.TimeZoneLocalDataStore
import com.syvavia.data.timezone.repository.datasource.local.TimeZoneLocalDataStoreImpl
import dagger.Module
import dagger.Provides

@Module
class TimeZoneDataModule {

    @Provides
    fun provideLocalDataStore(): TimeZoneLocalDataStore = TimeZoneLocalDataStoreImpl()

    /**
     * Dagger passes in the TimeZoneLocalDataStore from provideLocalDataStore; neither provider has
     * a scope annotation, so each request builds new instances.
     */
    @Provides
    fun provideRepository(local: TimeZoneLocalDataStore): TimeZoneRepository = TimeZoneRepositoryImpl(local)
}
