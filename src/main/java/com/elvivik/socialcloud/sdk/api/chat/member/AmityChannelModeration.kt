/*
 * Binds one channel id. Each role or ban change for a list of users is forwarded to a new
 * ChannelMembershipRepository, and its Completable is returned unchanged.
 */
package com.elvivik.socialcloud.sdk.api.chat.member

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import io.reactivex.rxjava3.core.Completable

/** The moderation of one channel: members' roles and bans. */
class AmityChannelModeration internal constructor(private val channelId: String) {

    /**
     * [role] is a free-form name passed through as it is. Nothing here checks it, or checks the
     * list for being empty.
     */
    fun addRole(role: String, userIds: List<String>): Completable =
        ChannelMembershipRepository().addRole(channelId, role, userIds)

    fun removeRole(role: String, userIds: List<String>): Completable =
        ChannelMembershipRepository().removeRole(channelId, role, userIds)

    fun banMembers(userIds: List<String>): Completable = ChannelMembershipRepository().banMembers(channelId, userIds)

    fun unbanMembers(userIds: List<String>): Completable = ChannelMembershipRepository().unbanMembers(channelId, userIds)
}
