/*
 * Builds a partial JSON body for one channel. Each builder setter writes its key straight into the
 * body. build() takes a snapshot of it. apply() sends that snapshot with the channel id to the
 * data layer.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.update

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** A change of a channel: its name, avatar, metadata or tags (what is not set stays). */
class AmityChannelUpdate private constructor(
    private val channelId: String,
    private val body: JsonObject
) {

    /** Sends the change; the channel as stored afterwards. */
    fun apply(): Single<AmityChannel> = ChannelRepository().updateChannel(channelId, body)

    class Builder internal constructor(private val channelId: String) {
        // Only keys whose setter was called appear here. Calling a setter twice overwrites the
        // earlier value of that key.
        private val body = JsonObject()

        fun displayName(displayName: String) = apply { body.addProperty("displayName", displayName) }

        fun avatar(avatar: AmityImage) = apply { body.addProperty("avatarFileId", avatar.fileId) }

        fun metadata(metadata: JsonObject) = apply { body.add("metadata", metadata) }

        // Tags go as a JSON array in the order AmityTags iterates them. An empty AmityTags still
        // sends an empty array, unlike never calling tags().
        fun tags(tags: AmityTags) = apply { body.add("tags", JsonArray().apply { tags.forEach { add(it) } }) }

        // deepCopy keeps a built update independent of the builder, so reusing or changing the
        // builder afterwards doesn't change it.
        fun build() = AmityChannelUpdate(channelId, body.deepCopy())
    }
}
