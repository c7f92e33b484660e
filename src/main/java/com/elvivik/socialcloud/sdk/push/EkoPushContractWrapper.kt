/*
 * Keeps the push settings in a private preferences file and exposes them through an
 * EkoPushContract held by one eagerly built instance. Each write is a Completable, so nothing is
 * stored until a caller subscribes. Saving an FCM token chains a device registration when an
 * account is stored. The registered state is a separate in-memory flag that setRegistered pushes
 * and hasRegisteredConfig streams.
 */
package com.elvivik.socialcloud.sdk.push

import android.content.Context
import android.content.SharedPreferences
import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The SDK's push settings (kept in the app's preferences): the device's FCM token, or the Baidu
 * push settings, and whether the device is registered for the logged-in user's pushes. Setting
 * a token while a user is logged in registers the device at once.
 */
class EkoPushContractWrapper private constructor() {

    /**
     * Starts at false and, being a BehaviorSubject, replays its latest value to each new
     * subscriber. It is not persisted, so it is false again in a new process.
     */
    private val registered: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val contract = object : EkoPushContract {

        override fun insertBaiduApiKey(baiduApiKey: String): Completable = Completable.fromAction {
            preferences().edit().putString(KEY_BAIDU_API_KEY, baiduApiKey).apply()
        }

        override fun insertFcmToken(fcmToken: String): Completable = Completable.fromAction {
            preferences().edit().putString(KEY_FCM_TOKEN, fcmToken).apply()
        }.andThen(Completable.defer {
            // Inside defer, this check runs at subscription and only after the token is saved, not
            // when insertFcmToken is called. With no database or no current account, the chain
            // completes without registering.
            if (EkoDatabase.get()?.accountDao()?.getCurrentAccountNow() != null) {
                DeviceNotificationRepository().register()
            } else {
                Completable.complete()
            }
        })

        override fun updateBaiduToken(baiduPushUserId: String, baiduPushChannelId: String, baiduPushVersion: String): Completable =
            Completable.fromAction {
                preferences().edit()
                    .putString(KEY_BAIDU_USER_ID, baiduPushUserId)
                    .putString(KEY_BAIDU_CHANNEL_ID, baiduPushChannelId)
                    .putString(KEY_BAIDU_VERSION, baiduPushVersion)
                    .apply()
            }

        // LATEST backpressure keeps only the newest flag for a slow subscriber, so a quick run of
        // changes may reach it as fewer values ending with the latest.
        override fun hasRegisteredConfig(): Flowable<Boolean> = registered.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
    }

    fun getPushContract(): EkoPushContract = contract

    fun getFcmToken(): String? = preferences().getString(KEY_FCM_TOKEN, null)

    fun setRegistered(isRegistered: Boolean) {
        registered.onNext(isRegistered)
    }

    private fun preferences(): SharedPreferences =
        AppContext.get().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "amity_push"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_BAIDU_API_KEY = "baidu_api_key"
        private const val KEY_BAIDU_USER_ID = "baidu_user_id"
        private const val KEY_BAIDU_CHANNEL_ID = "baidu_channel_id"
        private const val KEY_BAIDU_VERSION = "baidu_version"

        private val instance = EkoPushContractWrapper()

        @JvmStatic
        fun getInstance(): EkoPushContractWrapper = instance
    }
}
