package com.elvivik.socialcloud.sdk.api.chat.message.flag

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import io.reactivex.rxjava3.core.Completable

/** Reports a message to the channel's moderators, or withdraws the report. */
class AmityMessageFlagger internal constructor(private val messageId: String) {

    fun flag(): Completable = MessageRepository().flagMessage(messageId)

    fun unflag(): Completable = MessageRepository().unflagMessage(messageId)
}
