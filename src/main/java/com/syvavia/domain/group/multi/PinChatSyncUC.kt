package com.syvavia.domain.group.multi

import com.syvavia.data.group.repository.GroupRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Replaces the stored pinned chats with the app server's.
 */
class PinChatSyncUC @Inject constructor(private val repository: GroupRepository) {

    fun execute(): Completable = repository.syncPinChat()
}
