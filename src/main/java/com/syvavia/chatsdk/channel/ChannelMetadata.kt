/*
 * Keys read from a channel's metadata JSON by the settings screen.
 */
package com.syvavia.chatsdk.channel

object ChannelMetadata {
    const val CREATOR_ID = "creatorId"
    const val IS_DIRECT_CHAT = "isDirectChat"
    const val USER_IDS = "userIds"
}
