package com.elvivik.socialcloud.sdk.core.domain.notification

import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import io.reactivex.rxjava3.core.Completable

/** Stops the pushes of every user on this device. */
class UnregisterAllUsersForNotificationUseCase {

    fun execute(): Completable = DeviceNotificationRepository().unregisterAll()
}
