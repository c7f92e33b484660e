package com.elvivik.socialcloud.sdk.core.data.notification.device

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.push.EkoPushContractWrapper
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoNotificationApi
import com.syvavia.ekosdk.internal.data.EkoDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * This device's push registration on the server: the logged-in user receives pushes on the
 * device's push token (set by the app through AmityFcm).
 */
class DeviceNotificationRepository {

    /** Registers the device's push token for the logged-in user. */
    fun register(): Completable = Completable.defer {
        val account = EkoDatabase.get().accountDao().getCurrentAccountNow()
            ?: return@defer Completable.error(AmityException.create("The user is not logged in", errorCode = AmityError.NOT_LOGGED_IN))
        val token = EkoPushContractWrapper.getInstance().getFcmToken()
            ?: return@defer Completable.error(AmityException.create("No push token was set (AmityFcm.setup)", errorCode = AmityError.UNKNOWN))
        val body = JsonObject().apply {
            addProperty("deviceId", account.deviceId)
            addProperty("platform", "android")
            addProperty("token", token)
            addProperty("userId", account.userId)
        }
        AmityHttpClient.get(EkoNotificationApi::class).registerDevice(body)
            .doOnComplete { EkoPushContractWrapper.getInstance().setRegistered(true) }
    }.subscribeOn(Schedulers.io())

    /** Stops the pushes of every user on this device. */
    fun unregisterAll(): Completable = Completable.defer {
        val account = EkoDatabase.get().accountDao().getCurrentAccountNow()
            ?: return@defer Completable.complete()
        val body = JsonObject().apply { addProperty("deviceId", account.deviceId) }
        AmityHttpClient.get(EkoNotificationApi::class).unregisterDevice(body)
            .doOnComplete { EkoPushContractWrapper.getInstance().setRegistered(false) }
    }.subscribeOn(Schedulers.io())
}
