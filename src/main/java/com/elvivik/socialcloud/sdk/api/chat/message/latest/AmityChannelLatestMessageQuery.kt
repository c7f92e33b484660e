/*
 * Finds the sub-channel that holds a channel's latest message and observes that message there. The
 * lookup is deferred, so it reads the local channel record at subscription time and on an IO
 * thread, not when query() is called.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.latest

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The latest message of a channel (of its default sub-channel), now and as new ones arrive. */
class AmityChannelLatestMessageQuery private constructor(
    private val channelId: String,
    private val isDeleted: Boolean?
) {

    fun query(): Flowable<AmityMessage> = Flowable.defer {
        val channel = ChannelLocalDataStore().getChannelNow(channelId)
        // Uses internalChannelId when the local record exists and the id is not empty. Otherwise
        // it falls back to channelId itself, for example when the channel is not stored locally
        // yet.
        val subChannelId = channel?.internalChannelId?.ifEmpty { null } ?: channelId
        MessageRepository().observeLatestMessage(subChannelId, isDeleted)
    }.subscribeOn(Schedulers.io())

    class Builder(private val channelId: String) {
        private var isDeleted: Boolean? = null

        fun isDeleted(isDeleted: Boolean) = apply { this.isDeleted = isDeleted }

        fun build() = AmityChannelLatestMessageQuery(channelId, isDeleted)
    }
}
