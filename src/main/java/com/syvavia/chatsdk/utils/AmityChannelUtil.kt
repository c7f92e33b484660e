/*
 * Reports whether a channel's metadata type marks it as broadcast. Missing metadata or a missing
 * type yields false.
 */
package com.syvavia.chatsdk.utils

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

object AmityChannelUtil {
    fun isBroadcast(channel: AmityChannel): Boolean {
        val type = channel.getMetadata()?.get("type")?.asString
        return type.equals("broadcast") || type.equals("public_broadcast")
    }
}
