/*
 * Sends a user-level push setting to the notification API. The body holds the overall switch and,
 * when modifiers are given, one entry per module with its own switch. The body is built only when
 * the Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.core.domain.user.notification

import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoNotificationApi
import io.reactivex.rxjava3.core.Completable

/** Turns the logged-in user's pushes on or off, and the given modules' pushes. */
class UpdateUserNotificationUseCase {

    fun execute(status: Boolean, moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null): Completable =
        Completable.defer {
            val body = JsonObject().apply {
                addProperty("level", "user")
                addProperty("isPushNotifiable", status)
                // Null or an empty list leaves notifiableEvents out of the body, so only the
                // overall switch is sent.
                if (!moduleModifiers.isNullOrEmpty()) {
                    add("notifiableEvents", JsonArray().apply {
                        moduleModifiers.forEach { modifier ->
                            add(JsonObject().apply {
                                // Example: a modifier for one module with isEnabled false adds
                                // {"moduleName": <its apiKey>, "isPushNotifiable": false}.
                                addProperty("moduleName", modifier.module.apiKey)
                                addProperty("isPushNotifiable", modifier.isEnabled)
                            })
                        }
                    })
                }
            }
            AmityHttpClient.get(EkoNotificationApi::class).updateUserSettings(body)
        }
}
