package com.syvavia.domain.group

import com.syvavia.Models.GroupDB
import com.syvavia.data.group.repository.GroupRepository
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Streams the stored groups a request selects, again on every change.
 */
class GroupsGetUseCase @Inject constructor(private val repository: GroupRepository) {

    fun execute(request: GroupRequest): Flowable<List<GroupDB>> = repository.get(request)
}
