package com.syvavia.domain.group

import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.data.group.repository.GroupRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores when the members of direct chats were last seen (from the presence live events).
 */
class UpdateGroupLastSeenUC @Inject constructor(private val repository: GroupRepository) {

    fun execute(requestList: List<UpdateLastSeenRequest>): Completable = repository.updateLastSeen(requestList)
}
