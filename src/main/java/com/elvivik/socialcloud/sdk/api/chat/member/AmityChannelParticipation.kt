package com.elvivik.socialcloud.sdk.api.chat.member

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMemberQuery
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.chat.data.channel.reader.ChannelReaderRepository
import io.reactivex.rxjava3.core.Completable

/** The members of one channel, and the logged-in user's reading of it. */
class AmityChannelParticipation internal constructor(private val channelId: String) {

    fun addMembers(userIds: List<String>): Completable = ChannelMembershipRepository().addMembers(channelId, userIds)

    fun removeMembers(userIds: List<String>): Completable = ChannelMembershipRepository().removeMembers(channelId, userIds)

    fun getMembers(): AmityChannelMemberQuery.Builder = AmityChannelMemberQuery.Builder(channelId, null)

    /** The members whose display name contains [keyword] (all, for an empty one). */
    fun searchMembers(keyword: String): AmityChannelMemberQuery.Builder =
        AmityChannelMemberQuery.Builder(channelId, keyword.ifEmpty { null })

    fun startReading(): Completable = ChannelReaderRepository().startReading(channelId)

    fun stopReading(): Completable = ChannelReaderRepository().stopReading(channelId)
}
