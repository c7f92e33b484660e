/*
 * Reads and writes channel and membership rows in the user database. Lookups by id run on the
 * caller's thread, while every Completable write subscribes on the IO scheduler. It also serves an
 * observable of one channel and a paging source for filtered channel lists. Empty lists are not
 * written at all. The message count of a channel follows new messages in its default sub-channel
 * and only ever rises.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The SDK's stored channels and the users' memberships of them. */
internal class ChannelLocalDataStore {

    /**
     * The same blocking lookup as getChannelNow, reduced to whether a row exists.
     */
    fun hasInLocal(channelId: String): Boolean = UserDatabase.get().channelDao().getByIdNow(channelId) != null

    fun getChannelNow(channelId: String): EkoChannelEntity? = UserDatabase.get().channelDao().getByIdNow(channelId)

    fun observeChannel(channelId: String): Flowable<EkoChannelEntity> = UserDatabase.get().channelDao().getChannel(channelId)

    /**
     * An empty list makes no DAO call, and the Completable still completes.
     */
    fun saveChannels(channels: List<EkoChannelEntity>): Completable = Completable.fromAction {
        if (channels.isNotEmpty()) {
            UserDatabase.get().channelDao().insert(channels)
        }
    }.subscribeOn(Schedulers.io())

    fun saveMemberships(memberships: List<ChannelMembershipEntity>): Completable = Completable.fromAction {
        if (memberships.isNotEmpty()) {
            UserDatabase.get().channelMembershipDao().save(memberships)
        }
    }.subscribeOn(Schedulers.io())

    fun deleteChannel(channelId: String): Completable = Completable.fromAction {
        UserDatabase.get().channelDao().deleteById(channelId)
    }.subscribeOn(Schedulers.io())

    /**
     * A new message with sequence number [segment] arrived in the sub-channel: when that is the
     * channel's default sub-channel, its message count becomes at least [segment].
     */
    fun updateDefaultSubChannelMessageCount(channelId: String, subChannelId: String, segment: Int): Completable =
        Completable.fromAction {
            val dao = UserDatabase.get().channelDao()
            // An unknown channel is skipped, and the Completable completes without a write.
            val channel = dao.getByIdNow(channelId) ?: return@fromAction
            // The default sub-channel's id is the internal channel id, or the channel id when that
            // is empty. ChannelEntityMapper already fills a missing internal id with the channel
            // id.
            val defaultSubChannelId = channel.internalChannelId.ifEmpty { channel.channelId }
            // The count only goes up. With messageCount 10, segment 12 writes 12, while segment 9
            // or 10 changes nothing, so repeated or late messages cannot lower it.
            if (defaultSubChannelId == subChannelId && segment > channel.messageCount) {
                dao.updateMessageCount(channelId, segment)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * Filtering by types, membership filter, tags and deletion, and the paging itself, happen in
     * the paging DAO. This method only passes the arguments through.
     */
    fun getChannelPagingSource(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?
    ): PagingSource<Int, EkoChannelEntity> =
        UserDatabase.get().channelPagingDao().getChannelPagingSource(types, filter, includingTags, excludingTags, isDeleted)
}
