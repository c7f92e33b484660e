/*
 * Manages the Google Calendar sync setting through CalendarClient.socket. Enable and disable
 * discard the reply body and only signal success or failure, while the status query maps the reply
 * into a SettingsEntity.
 */
package com.syvavia.calendar.repository.datastore.remote

import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.model.SettingsEntity
import com.syvavia.calendar.repository.datastore.remote.request.DisableGoogleSyncRequest
import com.syvavia.calendar.repository.datastore.remote.request.EnableGoogleSyncRequest
import com.syvavia.calendar.repository.datastore.remote.request.IsGoogleSyncEnabledRequest

import io.reactivex.Completable
import io.reactivex.Single

internal class SettingsRemoteDataStoreImpl : CalendarRemoteDataStore(), SettingsRemoteDataStore {

    override fun enableGoogleSync(authCode: String): Completable {
        return CalendarClient.socket
            .send(EnableGoogleSyncRequest(authCode))
            .ignoreElement()
    }

    /**
     * When the flag is false, the default SettingsEntity() is returned and the email field is
     * never read. When it is true, a missing or null email key makes the map throw, and that
     * surfaces as an error on the Single.
     */
    override fun isGoogleSyncEnabled(): Single<SettingsEntity> {
        return CalendarClient.socket
            .send(IsGoogleSyncEnabledRequest())
            .map { it.asJsonObject }
            .map { jsonObj ->
                jsonObj["isGoogleCalendarSyncEnabled"].asBoolean.let { isGoogleSyncEnabled ->
                    if (isGoogleSyncEnabled) {
                        SettingsEntity(
                            isGoogleSyncEnabled = true,
                            googleCalendarEmail = jsonObj["emailGoogleCalendarSync"].asString
                        )
                    } else {
                        SettingsEntity()
                    }
                }
            }
    }

    /**
     * Sends no parameters; any reply content is dropped by ignoreElement.
     */
    override fun disableGoogleSync(): Completable {
        return CalendarClient.socket
            .send(DisableGoogleSyncRequest())
            .ignoreElement()
    }
}
