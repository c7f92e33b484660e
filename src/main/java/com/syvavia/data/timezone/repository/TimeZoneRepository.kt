package com.syvavia.data.timezone.repository

import com.syvavia.data.timezone.entity.TimeZoneEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The time zones the user can pick.
 */
interface TimeZoneRepository {

    /**
     * Stores the given ids when no time zones are stored yet.
     */
    fun initializeTimeZones(timeZoneIds: List<String>): Completable

    fun getAvailableTimeZones(): Flowable<List<TimeZoneEntity>>
}
