package com.elvivik.socialcloud.sdk.api.chat.message

import com.elvivik.socialcloud.sdk.api.chat.message.create.AmityMessageCreationTarget
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuery
import com.elvivik.socialcloud.sdk.api.chat.message.reaction.AmityMessageReactionQuery
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageLiveObjectUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.usecase.message.MessageDeleteUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The messages of the chat: lists, single messages, sending, deleting, reporting, reactions. */
class AmityMessageRepository internal constructor() {

    /** The messages of a sub-channel (a channel's default sub-channel has the channel's id). */
    fun getMessages(subChannelId: String): AmityMessageQuery.Builder = AmityMessageQuery.Builder(subChannelId)

    /** The live message. */
    fun getMessage(messageId: String): Flowable<AmityMessage> = MessageLiveObjectUseCase().execute(messageId)

    /** A new message in a sub-channel. */
    fun createMessage(subChannelId: String): AmityMessageCreationTarget = AmityMessageCreationTarget(subChannelId)

    fun deleteMessage(messageId: String): Completable = MessageDeleteUseCase().execute(messageId)

    fun flagMessage(messageId: String): Completable = MessageRepository().flagMessage(messageId)

    fun unflagMessage(messageId: String): Completable = MessageRepository().unflagMessage(messageId)

    /** Who reacted on the message, and how. */
    fun getReactions(messageId: String): AmityMessageReactionQuery.Builder = AmityMessageReactionQuery.Builder(messageId)
}
