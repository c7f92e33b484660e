package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * The key of a channel's sub-channel list: the channel and the deletion filter.
 */
class SubChannelKeyCreator(
    private val channelId: String,
    private val isDeleted: Boolean
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "channelId" to channelId,
        "isDeleted" to isDeleted
    )
}
