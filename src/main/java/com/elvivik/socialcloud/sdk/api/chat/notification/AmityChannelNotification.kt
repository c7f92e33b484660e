/*
 * Sends or reads the push switch of one channel through a new ChannelRemoteDataStore on each call.
 * This class keeps no copy of the setting.
 */
package com.elvivik.socialcloud.sdk.api.chat.notification

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The logged-in user's pushes of one channel. */
class AmityChannelNotification internal constructor(private val channelId: String) {

    /**
     * Sends true as the switch value. disable() sends false through the same call.
     */
    fun enable(): Completable = ChannelRemoteDataStore().setNotificationSettings(channelId, true)

    fun disable(): Completable = ChannelRemoteDataStore().setNotificationSettings(channelId, false)

    /** Whether the channel's pushes are on. */
    fun isEnabled(): Single<Boolean> =
        ChannelRemoteDataStore().getNotificationSettings(channelId).map { it.get("isPushNotifiable")?.asBoolean ?: false }
}
