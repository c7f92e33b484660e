package com.elvivik.socialcloud.sdk.chat.data.channel.reader

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import com.syvavia.ekosdk.EkoChannelReadStatus
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * What the user has read: while the user reads a channel (between startReading and stopReading)
 * each new message of its own counts as read at once.
 */
internal class ChannelReaderRepository {

    /**
     * A message with sequence number [readToSegment] was sent to the channel [conversationId] by
     * [userId]: when that is the logged-in user, or the user is reading the channel, the channel is
     * read up to it.
     */
    fun updateReadToSegment(conversationId: String, parentId: String, userId: String, readToSegment: Int): Completable =
        Completable.fromAction {
            val myUserId = EkoAccountCache.getMyUserId().get() ?: return@fromAction
            val database = UserDatabase.get()
            val channel = database.channelDao().getByIdNow(conversationId) ?: return@fromAction
            val defaultSubChannelId = channel.internalChannelId.ifEmpty { channel.channelId }
            if (parentId != defaultSubChannelId) {
                return@fromAction
            }
            val isReading = readingChannels.contains(conversationId)
            if (userId == myUserId || isReading) {
                database.channelMembershipDao().updateReadToSegment(conversationId, myUserId, readToSegment)
                database.channelExtraDao().updateLocalReadToSegment(conversationId, readToSegment)
            }
        }.subscribeOn(Schedulers.io())

    fun startReading(channelId: String): Completable =
        Completable.fromAction {
            readingChannels.add(channelId)
            UserDatabase.get().channelExtraDao().updateReadStatus(channelId, EkoChannelReadStatus.READING)
        }.subscribeOn(Schedulers.io())
            .andThen(ChannelRemoteDataStore().startReading(channelId))

    fun stopReading(channelId: String): Completable =
        Completable.fromAction {
            readingChannels.remove(channelId)
            UserDatabase.get().channelExtraDao().updateReadStatus(channelId, EkoChannelReadStatus.NOT_READING)
        }.subscribeOn(Schedulers.io())
            .andThen(ChannelRemoteDataStore().stopReading(channelId))

    companion object {
        private val readingChannels: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    }
}
