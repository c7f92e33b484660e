/*
 * Turns the current user's notifications on or off and reads the current settings, with each call
 * constructing a new use case. enable and disable share UpdateUserNotificationUseCase and differ
 * in the status flag.
 */
package com.elvivik.socialcloud.sdk.api.core.user.notification

import com.elvivik.socialcloud.sdk.core.domain.user.notification.GetUserNotificationUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.notification.UpdateUserNotificationUseCase
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AmityUserNotification internal constructor() {

    /**
     * moduleModifiers defaults to null and is passed through unchanged; disable sends none.
     */
    fun enable(moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null): Completable {
        return UpdateUserNotificationUseCase().execute(status = true, moduleModifiers)
    }

    fun disable(): Completable {
        return UpdateUserNotificationUseCase().execute(false)
    }

    fun getSettings(): Single<AmityUserNotificationSettings> {
        return GetUserNotificationUseCase().execute()
    }
}
