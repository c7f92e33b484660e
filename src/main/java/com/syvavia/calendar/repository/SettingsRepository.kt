/*
 * Keeps Google sync settings in step between a remote store and a local store. Enabling and
 * disabling call the remote store first and chain the local change with andThen, so a remote error
 * leaves local settings unchanged. Reads merge local settings with a remote fetch that is saved
 * locally before it is emitted.
 */
package com.syvavia.calendar.repository

import com.syvavia.calendar.model.SettingsEntity
import com.syvavia.calendar.repository.datastore.local.SettingsLocalDataStore
import com.syvavia.calendar.repository.datastore.remote.SettingsRemoteDataStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class SettingsRepository(
    private val localDataStore: SettingsLocalDataStore,
    private val remoteDataStore: SettingsRemoteDataStore
) : CalendarRepository<SettingsEntity>() {


    /**
     * The auth code goes only to the remote store, and the email is stored only locally.
     */
    fun enableGoogleSync(authCode: String, email: String): Completable {
        return remoteDataStore.enableGoogleSync(authCode)
            .andThen(localDataStore.enableGoogleSync(email))
    }

    // Emits the locally stored settings, then the remote ones once they are saved locally
    fun isGoogleSyncEnabled(): Flowable<SettingsEntity> {
        // take(2) completes the stream once both sources have emitted, and an error from either
        // source ends it.
        return localDataStore.isGoogleSyncEnabled()
            .mergeWith(
                remoteDataStore.isGoogleSyncEnabled()
                    .flatMap { response ->
                        localDataStore.updateSettings(response.isGoogleSyncEnabled, response.email).andThen(Single.just(response))
                    }
            )
            .take(2)
    }

    fun disableGoogleSync() : Completable {
        return remoteDataStore.disableGoogleSync().andThen(localDataStore.disableGoogleSync())
    }
}
