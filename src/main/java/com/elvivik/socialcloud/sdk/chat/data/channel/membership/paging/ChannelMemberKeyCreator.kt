package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a channel member query: the channel, memberships, roles and the name searched. */
class ChannelMemberKeyCreator(
    private val channelId: String,
    private val memberships: List<String>,
    private val roles: List<String>,
    private val keyword: String?
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "channelId" to channelId,
        "memberships" to memberships.sorted(),
        "roles" to roles.sorted(),
        "keyword" to keyword
    )
}
