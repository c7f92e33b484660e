/*
 * Reads the logged-in user's push settings from the notification API. It turns the JSON into an
 * overall switch and a per-module map.
 */
package com.elvivik.socialcloud.sdk.core.domain.user.notification

import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoNotificationApi
import io.reactivex.rxjava3.core.Single

/**
 * The logged-in user's push settings from the server:
 * {"isPushNotifiable": .., "notifiableEvents": [{"moduleName": "chat", "isPushNotifiable": ..}, ..]}.
 */
class GetUserNotificationUseCase {

    fun execute(): Single<AmityUserNotificationSettings> = Single.defer {
        AmityHttpClient.get(EkoNotificationApi::class).getUserSettings()
    }.map { json ->
        val modules = mutableMapOf<AmityUserNotificationModule, Boolean>()
        // A missing array gives an empty module map.
        json.getAsJsonArray("notifiableEvents")?.forEach { element ->
            val item = element.asJsonObject
            // Names that enumOf maps to no module are skipped.
            val module = AmityUserNotificationModule.enumOf(item.get("moduleName")?.asString)
            if (module != null) {
                // A module without isPushNotifiable counts as off.
                modules[module] = item.get("isPushNotifiable")?.asBoolean ?: false
            }
        }
        // A missing top-level flag counts as off.
        AmityUserNotificationSettings(json.get("isPushNotifiable")?.asBoolean ?: false, modules)
    }
}
