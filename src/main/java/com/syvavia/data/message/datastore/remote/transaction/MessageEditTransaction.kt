package com.syvavia.data.message.datastore.remote.transaction

import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.google.common.collect.Maps
import io.reactivex.Single

/**
 * Builds the sync parameters of an edited or deleted message: the message's ids, plus the new
 * data and meta (edit) or the deleted flag (delete).
 */
sealed class MessageEditTransaction : SyncTransaction {

    private object Edit : MessageEditTransaction() {
        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            super.run(message, params)
            params["data"] = message.data ?: ""
            params["type"] = message.type ?: ""
            val meta = Maps.newHashMap<String, Any>()
            message.meta?.let { messageMeta ->
                messageMeta.reply?.let { meta["reply"] = it }
                messageMeta.urls?.let { meta["urls"] = it }
                messageMeta.userMentions?.let { meta["userMentions"] = it }
            }
            params["meta"] = meta
            params["attachments"] = message.attachments ?: emptyList<Any>()
            params["edited"] = true
            return params
        }
    }

    private object Delete : MessageEditTransaction() {
        override fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
            super.run(message, params)
            params["deleted"] = true
            return params
        }
    }

    object Builder {
        /**
         * Text and discover messages can be edited; other types fail.
         */
        fun edit(messageType: String?): Single<MessageEditTransaction> =
            when (messageType) {
                MessageType.TEXT.apiKey, MessageType.UNLOCK.apiKey -> Single.just(Edit)
                else -> Single.error(Exception("message type $messageType cannot be edited"))
            }

        /**
         * Every message type can be deleted.
         */
        @Suppress("UNUSED_PARAMETER")
        fun delete(messageType: String?): Single<MessageEditTransaction> = Single.just(Delete)
    }
}
