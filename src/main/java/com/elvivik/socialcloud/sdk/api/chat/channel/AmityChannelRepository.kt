/*
 * Front for channel operations. Reads return a live Flowable or a query builder. Writes forward to
 * a ChannelRepository created anew for each call. The membership, moderation and notification
 * handles only bind a channel id for later calls. This class holds no fields, so its methods do
 * not depend on each other and can be called in any order.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel

import com.elvivik.socialcloud.sdk.api.chat.channel.create.AmityChannelCreator
import com.elvivik.socialcloud.sdk.api.chat.channel.query.AmityChannelQuery
import com.elvivik.socialcloud.sdk.api.chat.channel.update.AmityChannelUpdate
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelModeration
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelParticipation
import com.elvivik.socialcloud.sdk.api.chat.notification.AmityChannelNotification
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.domain.channel.ChannelLiveObjectUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The channels of the chat: lists, single channels, creating, changing, joining, leaving. */
class AmityChannelRepository internal constructor() {

    /** The live channel. */
    fun getChannel(channelId: String): Flowable<AmityChannel> = ChannelLiveObjectUseCase().execute(channelId)

    /**
     * Only collects options, starting from the builder's defaults. The list itself comes from
     * build() and then query().
     */
    fun getChannels(): AmityChannelQuery.Builder = AmityChannelQuery.Builder()

    /** A new channel named [displayName]; the type is chosen next. */
    fun createChannel(displayName: String): AmityChannelCreator.CreationType = AmityChannelCreator.CreationType(displayName)

    /**
     * Starts an edit of one channel. Fields that are never set on the builder are left out of the
     * request body.
     */
    fun updateChannel(channelId: String): AmityChannelUpdate.Builder = AmityChannelUpdate.Builder(channelId)

    /**
     * Emits the channel that the data layer returns after the join.
     */
    fun joinChannel(channelId: String): Single<AmityChannel> = ChannelRepository().joinChannel(channelId)

    /**
     * Completes or fails as the data layer's leave call does.
     */
    fun leaveChannel(channelId: String): Completable = ChannelRepository().leaveChannel(channelId)

    /**
     * Light handle that only stores [channelId]. Nothing is sent until one of its methods is
     * called.
     */
    fun membership(channelId: String): AmityChannelParticipation = AmityChannelParticipation(channelId)

    /**
     * Same kind of handle for role and ban changes on this channel.
     */
    fun moderation(channelId: String): AmityChannelModeration = AmityChannelModeration(channelId)

    /**
     * Same kind of handle for this channel's push setting.
     */
    fun notification(channelId: String): AmityChannelNotification = AmityChannelNotification(channelId)
}
