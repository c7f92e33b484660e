/*
 * Builds the parameter map sent to the server when a message is synced. Builder maps a message's
 * type key to a singleton variant. Every variant first runs the shared base run, which fills data,
 * type, created and a meta map, then may add type-specific fields to the same map. Text adds user
 * mentions to meta, and Discover adds the attachment list.
 */
package com.syvavia.data.message.datastore.remote.transaction

import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.google.common.collect.Maps
import io.reactivex.Maybe

sealed class MessageSyncTransaction : SyncTransaction {

    object Builder {

        fun build(messageType: String): Maybe<MessageSyncTransaction> {
            return when (messageType) {
                MessageType.TEXT.getApiKey() -> Maybe.just(Text)
                MessageType.STICKER.getApiKey() -> Maybe.just(Sticker)
                // Audio has no sync transaction, so the caller's Maybe completes empty and no
                // request is made.
                MessageType.AUDIO.getApiKey() -> Maybe.empty()
                MessageType.RECOGNITION.getApiKey() -> Maybe.just(Recognition)
                MessageType.IMAGE.getApiKey() -> Maybe.just(Image)
                MessageType.VIDEO.getApiKey() -> Maybe.just(Video)
                MessageType.FILE.getApiKey() -> Maybe.just(File)
                // The UNLOCK type is sent through the Discover variant.
                MessageType.UNLOCK.getApiKey() -> Maybe.just(Discover)
                else -> Maybe.error(Exception("unsupported message type"))
            }
        }
    }

    /**
     * SyncTransaction's run is applied first. The fields below are then written into the same
     * caller-owned map, which is also returned.
     */
    override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
        super.run(message, params)

        params["data"] = message.data
        params["type"] = message.type
        params["created"] = message.created

        val meta = Maps.newHashMap<String, Any>()

        // Reply and urls are only added when non-null, so the map never holds null values. A
        // message with neither sends an empty meta map.
        message.meta.reply?.let { meta["reply"] = it }
        message.meta.urls?.let { meta["urls"] = it }

        params["meta"] = meta

        return params
    }

    private object Text : MessageSyncTransaction() {

        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            super.run(message, params)

            // The cast holds because the base run just stored a Guava-created java.util.HashMap
            // under "meta".
            val meta = params["meta"] as HashMap<String, Any>

            // User mentions are added with no null check, unlike reply and urls.
            meta["userMentions"] = message.meta.userMentions

            return params
        }
    }

    private object Sticker : MessageSyncTransaction()

    private object Recognition : MessageSyncTransaction()

    private object Image : MessageSyncTransaction() {

        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            return super.run(message, params)
        }
    }

    private object Video : MessageSyncTransaction() {

        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            return super.run(message, params)
        }
    }

    private object File : MessageSyncTransaction() {

        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            return super.run(message, params)
        }
    }

    private object Discover : MessageSyncTransaction() {

        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            val genericParams = super.run(message, params)

            // genericParams is the same map as params, since the base run returns its argument, so
            // returning params still includes the attachments.
            genericParams["attachments"] = message.attachments

            return params
        }
    }
}
