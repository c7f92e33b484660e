package com.syvavia.data.timezone.repository.datasource.local

import com.syvavia.data.timezone.entity.TimeZoneEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The time zones the user can pick, in the local store.
 */
interface TimeZoneLocalDataStore {

    fun intializeTimeZones(timeZoneIds: List<String>): Completable

    fun getAvailableTimeZones(): Flowable<List<TimeZoneEntity>>
}
