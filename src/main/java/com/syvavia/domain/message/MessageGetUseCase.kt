package com.syvavia.domain.message

import com.syvavia.Models.MessageDB
import com.syvavia.data.message.repository.MessageRepository
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Streams a message by id: the stored one, synced from the app server while none is stored.
 */
class MessageGetUseCase @Inject constructor(private val repository: MessageRepository) {

    fun execute(messageId: String): Flowable<MessageDB> = repository.optGetById(messageId)
}
