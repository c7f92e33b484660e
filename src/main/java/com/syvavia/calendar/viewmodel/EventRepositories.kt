/*
 * Builds the calendar's repositories anew on every call, each over a new local and a new remote
 * data store, so no two view models share a repository instance.
 */
package com.syvavia.calendar.viewmodel

import com.syvavia.calendar.repository.EventRepository
import com.syvavia.calendar.repository.SettingsRepository
import com.syvavia.calendar.repository.datastore.local.EventLocalDataStoreImpl
import com.syvavia.calendar.repository.datastore.local.SettingsLocalDataStoreImpl
import com.syvavia.calendar.repository.datastore.remote.EventRemoteDataStoreImpl
import com.syvavia.calendar.repository.datastore.remote.SettingsRemoteDataStoreImpl

/** The repositories the calendar's view models work with. */
internal object EventRepositories {

    /**
     * Local store first, then remote.
     */
    fun event(): EventRepository = EventRepository(EventLocalDataStoreImpl(), EventRemoteDataStoreImpl())

    fun settings(): SettingsRepository = SettingsRepository(SettingsLocalDataStoreImpl(), SettingsRemoteDataStoreImpl())
}
