/*
 * Reads and writes the logged-in user's push flag for one community through CommunityRepository.
 * The JSON field isPushNotifiable is used in both directions. enable and disable share set, which
 * sends a one-field object.
 */
package com.elvivik.socialcloud.sdk.api.social.community.notification

import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The logged-in user's push settings of one community. */
class AmityCommunityNotification internal constructor(private val communityId: String) {

    fun enable(): Completable = set(true)

    fun disable(): Completable = set(false)

    /**
     * A missing or JSON-null isPushNotifiable reads as false, so an answer without the field
     * reports notifications off.
     */
    fun isEnabled(): Single<Boolean> =
        CommunityRepository().getNotificationSettings(communityId)
            .map { it.get("isPushNotifiable")?.takeIf { value -> !value.isJsonNull }?.asBoolean ?: false }

    private fun set(enabled: Boolean): Completable =
        CommunityRepository().setNotificationSettings(
            communityId,
            JsonObject().apply { addProperty("isPushNotifiable", enabled) }
        )
}
