/*
 * Takes the channel id and the optional search keyword from AmityChannelParticipation into a
 * builder, which adds membership and role filters. query() converts the memberships to their
 * server names and hands everything to the data layer's paging source.
 */
package com.elvivik.socialcloud.sdk.api.chat.member.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import io.reactivex.rxjava3.core.Flowable

/** A paged list of a channel's members: by membership, role and (in a search) display name. */
class AmityChannelMemberQuery private constructor(
    private val channelId: String,
    private val memberships: List<AmityChannelMembership>,
    private val roles: List<String>,
    private val keyword: String?
) {

    /**
     * Example: [MEMBER, BANNED] is sent as ["member", "banned"]. Empty lists are passed as empty,
     * and keyword is null for a plain member list.
     */
    fun query(): Flowable<PagingData<AmityChannelMember>> =
        ChannelMembershipRepository().getMembersPagingData(channelId, memberships.map { it.apiKey }, roles, keyword)

    class Builder internal constructor(private val channelId: String, private val keyword: String?) {
        private var memberships: List<AmityChannelMembership> = emptyList()
        private var roles: List<String> = emptyList()

        fun membershipFilter(memberships: List<AmityChannelMembership>) = apply { this.memberships = memberships }

        fun roles(roles: List<String>) = apply { this.roles = roles }

        fun build() = AmityChannelMemberQuery(channelId, memberships, roles, keyword)
    }
}
