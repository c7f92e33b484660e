package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import io.reactivex.rxjava3.core.Completable

/** Deletes a message: on the server once it was sent, else only its local copy. */
internal class MessageDeleteUseCase {

    fun execute(messageId: String): Completable = MessageRepository().deleteMessage(messageId)
}
