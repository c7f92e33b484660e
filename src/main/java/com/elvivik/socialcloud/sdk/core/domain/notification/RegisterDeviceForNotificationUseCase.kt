package com.elvivik.socialcloud.sdk.core.domain.notification

import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import io.reactivex.rxjava3.core.Completable

/** Lets the logged-in user receive pushes on this device. */
class RegisterDeviceForNotificationUseCase {

    fun execute(): Completable = DeviceNotificationRepository().register()
}
