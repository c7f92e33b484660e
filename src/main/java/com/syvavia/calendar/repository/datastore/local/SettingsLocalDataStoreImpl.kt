/*
 * Stores settings locally through the settings DAO and creates a default record on first access.
 * Every write first reads the current settings, changes the sync flag and email on that object,
 * and then updates it, so the record exists before updateEntity runs.
 */
package com.syvavia.calendar.repository.datastore.local

import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.model.CalendarDatabase
import com.syvavia.calendar.model.SettingsEntity
import io.reactivex.Completable
import io.reactivex.Single

class SettingsLocalDataStoreImpl : CalendarLocalDataStore(), SettingsLocalDataStore {

    // Creates and stores default settings when none exist yet
    private fun getSettings(): Single<SettingsEntity> {
        val dao = CalendarDatabase(CalendarContext.get()).settingsDao()
        return dao.getSettings()
                .switchIfEmpty(Single.defer {
                    SettingsEntity()
                        .let { settings ->
                            dao.insertEntity(settings).andThen(Single.just(settings))
                        }

                })
    }

    /**
     * A null email is written as given and clears any stored address.
     */
    override fun updateSettings(isGoogleSyncEnabled: Boolean, email: String?): Completable {
        val dao = CalendarDatabase(CalendarContext.get()).settingsDao()
        return getSettings()
                .flatMapCompletable {
                    it.isGoogleSyncEnabled = isGoogleSyncEnabled
                    it.email = email
                    dao.updateEntity(it)
                }
    }


    override fun enableGoogleSync(email: String): Completable {
        return updateSettings(true, email)
    }

    override fun isGoogleSyncEnabled(): Single<SettingsEntity> {
        return getSettings()
    }

    override fun disableGoogleSync(): Completable {
        return updateSettings(false)
    }
}
