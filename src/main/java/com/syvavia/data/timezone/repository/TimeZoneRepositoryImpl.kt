/*
 * Hands both time zone calls straight to the local data store.
 */
package com.syvavia.data.timezone.repository

import com.syvavia.data.timezone.entity.TimeZoneEntity
import com.syvavia.data.timezone.repository.datasource.local.TimeZoneLocalDataStore
import io.reactivex.Completable
import io.reactivex.Flowable

class TimeZoneRepositoryImpl(private val localDataStore: TimeZoneLocalDataStore) : TimeZoneRepository {

    /**
     * Returns the data store's intializeTimeZones Completable unchanged, so the store decides when
     * the ids are written.
     */
    override fun initializeTimeZones(timeZoneIds: List<String>): Completable =
        localDataStore.intializeTimeZones(timeZoneIds)

    override fun getAvailableTimeZones(): Flowable<List<TimeZoneEntity>> = localDataStore.getAvailableTimeZones()
}
