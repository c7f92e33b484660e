/*
 * Streams a thread's newest message; the thread id goes straight to the message repository, which
 * decides when and how often it emits.
 */
package com.syvavia.domain.message

import com.syvavia.Models.MessageDB
import com.syvavia.data.message.repository.MessageRepository
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Streams the newest message of a thread.
 */
class LastMessageGetUC @Inject constructor(private val repository: MessageRepository) {

    fun execute(threadId: String): Flowable<MessageDB> = repository.lastMessage(threadId)
}
