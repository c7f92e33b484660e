package com.syvavia.domain.group.multi

import com.syvavia.data.group.repository.GroupRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Syncs one page (requestOptions: skip, limit) of the groups of the given types from the app
 * server into the local store.
 */
class GroupsSyncUC @Inject constructor(private val repository: GroupRepository) {

    fun execute(vararg types: String, requestOptions: Map<String, Int>): Completable =
        repository.sync(arrayOf(*types), requestOptions)
}
