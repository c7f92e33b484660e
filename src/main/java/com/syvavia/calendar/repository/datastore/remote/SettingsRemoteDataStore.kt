package com.syvavia.calendar.repository.datastore.remote

import com.syvavia.calendar.model.SettingsEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The Google calendar sync settings on the server.
 */
interface SettingsRemoteDataStore {
    fun enableGoogleSync(authCode: String): Completable
    fun isGoogleSyncEnabled(): Single<SettingsEntity>
    fun disableGoogleSync(): Completable
}
