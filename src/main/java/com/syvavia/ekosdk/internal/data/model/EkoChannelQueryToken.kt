/*
 * Carries a channel query's filter, included and excluded tags and channel types; each lateinit
 * field throws if read before it is assigned.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

class EkoChannelQueryToken : EkoQueryToken() {
    lateinit var filter: AmityChannelFilter
    lateinit var includingTags: AmityTags
    lateinit var excludingTags: AmityTags
    lateinit var types: List<AmityChannel.Type>
}
