package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * The key of the sub-channel list. The paging DAO knows only the deletion filter, so the list is
 * one stream per filter: it holds the sub-channels of the channel whose list was fetched last
 * (the one on screen).
 */
class SubChannelKeyCreator(
    private val isDeleted: Boolean
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "isDeleted" to isDeleted
    )
}
