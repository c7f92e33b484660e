package com.syvavia.domain.message

import com.syvavia.data.message.repository.MessageRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Answers a bot message's action in a thread (its data, the text shown for it and the text
 * typed); the message the server creates is stored.
 */
class MessagePostbackUC @Inject constructor(private val repository: MessageRepository) {

    fun execute(threadId: String, data: String, displayText: String, text: String): Completable =
        repository.postback(threadId, data, displayText, text)
}
