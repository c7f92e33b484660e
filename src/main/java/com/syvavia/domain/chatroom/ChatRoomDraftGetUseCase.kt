/*
 * Loads the saved message draft for a topic, with both subscription and disposal running on the
 * scheduler from RealmWorkerScheduler.rx2().
 */
package com.syvavia.domain.chatroom

import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.data.messagedraft.repository.MessageDraftRepository
import com.syvavia.eko.Utils.RealmWorkerScheduler
import io.reactivex.Single
import javax.inject.Inject

class ChatRoomDraftGetUseCase @Inject constructor(private val messageRepository: MessageDraftRepository) {

    fun execute(topicId: String): Single<MessageDraft> {
        val scheduler = RealmWorkerScheduler.rx2()
        return messageRepository.getSingleDraft(topicId)
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }

}
