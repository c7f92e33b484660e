package com.syvavia.domain.group

import com.syvavia.data.group.repository.GroupRepository
import io.reactivex.Completable

/**
 * Refreshes the stored discover (unlock) groups of a group type from the app server.
 */
class UpdateAllGroupDiscoverUnlockUC(private val repository: GroupRepository) {

    fun execute(groupType: String): Completable = repository.updateAllGroupDiscoverUnlock(groupType)
}
