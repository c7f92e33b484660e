/*
 * Keeps the locally stored privacy settings current. It compares an incoming update time with the
 * stored one and, only when the incoming one is newer, fetches the settings remotely and writes
 * them through the base repository.
 */
package com.syvavia.core.model.privacy.settings

import com.syvavia.common.UniqueRepository

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class PrivacySettingsRepository @Inject constructor(
    private val database: PrivacySettingsDatabase,
    private val remote: PrivacySettingsRemote
) : UniqueRepository<PrivacySettings>(database) {

    fun syncIfOutdated(newSettingsLastUpdated: Long): Completable {
        return database.first()
            .onErrorReturnItem(PrivacySettings())
            .flatMapCompletable { syncIfOutdated(newSettingsLastUpdated, it) }
    }

    fun first(): Single<PrivacySettings> {
        return database.first()
    }

    private fun syncIfOutdated(newSettingsLastUpdated: Long, currentSettings: PrivacySettings): Completable {
        // The comparison is strict: with new 2000 and stored 1500 it syncs, but with both at 1500
        // it completes at once without a remote call.
        return when (newSettingsLastUpdated > currentSettings.updatedOn()) {
            true -> sync()
            false -> Completable.complete()
        }
    }

    private fun sync(): Completable {
        return remote.sync().flatMapCompletable { createOrUpdate(it.jsonResult()) }
    }

    override fun arrayClass() = Array<PrivacySettings>::class.java

    override fun objectClass() = PrivacySettings::class.java
}
