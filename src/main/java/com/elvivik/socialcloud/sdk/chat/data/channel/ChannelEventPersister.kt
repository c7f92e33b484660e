package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipEntityMapper
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Stores what a channel answer or event holds: the users and their files, the memberships, then the
 * channels (fresh for [CACHE_MINUTES] minutes), whose write refreshes the channel lists.
 */
internal class ChannelEventPersister : QueryPersister<ChannelEventDto>() {

    override fun persist(dto: ChannelEventDto): Completable {
        val users = EkoUserListDto().apply {
            this.users = dto.users
            this.files = dto.files
        }
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        val channels = ChannelEntityMapper().map(dto.channelDtoList).onEach { it.expiresAt = expiresAt }
        return UserQueryPersister().persist(users)
            .andThen(ChannelLocalDataStore().saveMemberships(ChannelMembershipEntityMapper().map(dto.channelMembershipDtoList)))
            .andThen(ChannelLocalDataStore().saveChannels(channels))
    }

    companion object {
        const val CACHE_MINUTES = 2
    }
}
