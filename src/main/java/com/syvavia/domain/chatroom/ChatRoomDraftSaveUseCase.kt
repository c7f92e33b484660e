package com.syvavia.domain.chatroom

import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.data.messagedraft.repository.MessageDraftRepository
import com.syvavia.eko.Utils.RealmWorkerScheduler
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores the draft of a chat room, replacing the one of the same topic.
 */
class ChatRoomDraftSaveUseCase @Inject constructor(private val messageRepository: MessageDraftRepository) {

    fun execute(draft: MessageDraft): Completable {
        val scheduler = RealmWorkerScheduler.rx2()
        return messageRepository.save(draft)
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }
}
