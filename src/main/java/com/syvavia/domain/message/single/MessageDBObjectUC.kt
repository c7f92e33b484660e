/*
 * Fetches one MessageDB synchronously through the repository's single lookup. Any error becomes
 * Messages.NOT_FOUND, and the result is cast to MessageDB.
 */
package com.syvavia.domain.message.single

import com.syvavia.Models.MessageDB
import com.syvavia.data.message.repository.MessageRepository
import com.syvavia.message.model.Messages
import com.syvavia.realm.MessageDBSingleGetter

import javax.inject.Inject

@Deprecated("Supports old/deprecated requests. For new features use UserCopyUC instead")
class MessageDBObjectUC @Inject constructor(
    private val repository: MessageRepository
) {
    /**
     * Blocks the calling thread until the lookup ends. The cast throws if the emitted item,
     * including the fallback, is not a MessageDB.
     */
    fun execute(request: MessageDBSingleGetter): MessageDB =
        repository.single(request)
            .onErrorReturnItem(Messages.NOT_FOUND)
            .blockingGet() as MessageDB
}
