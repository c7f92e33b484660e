/*
 * Declares the local settings operations, each returning an Rx Completable or Single that the
 * caller subscribes to.
 */
package com.syvavia.calendar.repository.datastore.local

import com.syvavia.calendar.model.SettingsEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The calendar settings kept on the device.
 */
interface SettingsLocalDataStore {
    fun updateSettings(isGoogleSyncEnabled: Boolean, email: String? = null): Completable
    fun enableGoogleSync(email: String): Completable
    /**
     * Emits the whole settings entity, not a Boolean.
     */
    fun isGoogleSyncEnabled(): Single<SettingsEntity>
    fun disableGoogleSync(): Completable
}
