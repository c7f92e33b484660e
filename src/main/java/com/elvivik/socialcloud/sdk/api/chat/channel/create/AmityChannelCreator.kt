package com.elvivik.socialcloud.sdk.api.chat.channel.create

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** A new channel of one type, with its name, avatar, first members, metadata and tags. */
class AmityChannelCreator private constructor(private val body: JsonObject) {

    /** Creates the channel (the logged-in user becomes a member) and returns it as stored then. */
    fun create(): Single<AmityChannel> = ChannelRepository().createChannel(body)

    /** Which type of channel a name is for: a community, a live (broadcast) channel or a conversation. */
    class CreationType internal constructor(private val displayName: String) {

        fun community(): Builder = Builder(AmityChannel.Type.COMMUNITY, displayName, emptyList())

        fun live(): Builder = Builder(AmityChannel.Type.LIVE, displayName, emptyList())

        /** A conversation with [userId]. */
        fun conversation(userId: String): Builder = Builder(AmityChannel.Type.CONVERSATION, displayName, listOf(userId))
    }

    class Builder internal constructor(
        private val type: AmityChannel.Type,
        private val displayName: String,
        private val initialUserIds: List<String>
    ) {
        private var channelId: String? = null
        private var avatarFileId: String? = null
        private var userIds: List<String> = emptyList()
        private var metadata: JsonObject? = null
        private var tags: AmityTags? = null

        /** A channel id of the app's choice instead of one given by the server. */
        fun channelId(channelId: String) = apply { this.channelId = channelId }

        fun avatar(avatar: AmityImage) = apply { this.avatarFileId = avatar.fileId }

        fun userIds(userIds: List<String>) = apply { this.userIds = userIds }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun build(): AmityChannelCreator = AmityChannelCreator(JsonObject().apply {
            channelId?.let { addProperty("channelId", it) }
            addProperty("type", type.getApiKey())
            addProperty("displayName", displayName)
            avatarFileId?.let { addProperty("avatarFileId", it) }
            add("userIds", JsonArray().apply { (initialUserIds + userIds).distinct().forEach { add(it) } })
            metadata?.let { add("metadata", it) }
            tags?.let { t -> add("tags", JsonArray().apply { t.forEach { add(it) } }) }
        })
    }
}
