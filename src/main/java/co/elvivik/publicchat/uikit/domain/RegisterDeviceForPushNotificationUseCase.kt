/*
 * Registers the device for push notifications by returning the core client's Completable as it is,
 * with no extra conditions or error handling.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import io.reactivex.rxjava3.core.Completable

class RegisterDeviceForPushNotificationUseCase: AmityUseCase {
    fun execute(): Completable {
        return AmityCoreClient.registerDeviceForPushNotification()
    }
}
