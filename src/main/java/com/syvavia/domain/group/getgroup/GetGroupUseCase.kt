/*
 * Loading a group is reported as a stream: LOADING first, then one DATA_FOUND or DATA_NOT_FOUND.
 * Any repository error becomes an empty list, so a failed lookup and a missing group both end as
 * DATA_NOT_FOUND. The stream never ends with an error.
 */
package com.syvavia.domain.group.getgroup

import com.syvavia.Models.Group
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetGroupUseCase @Inject constructor(val groupRepository: GroupRepository) : UseCase<GetGroupUseCaseRequest, GetGroupUseCaseResult> {

    enum class Status {
        LOADING,
        DATA_FOUND,
        DATA_NOT_FOUND,
    }

    override fun execute(request: GetGroupUseCaseRequest): Flowable<GetGroupUseCaseResult> =
            Flowable.just(GetGroupUseCaseResult(Status.LOADING))
                    .concatWith(
                            groupRepository.getGroup(request.groupId)
                                    .onErrorReturn { mutableListOf() }
                                    .map {
                                        // Only the first element of the list counts. For example,
                                        // an empty list gives DATA_NOT_FOUND, and so does a list
                                        // whose first item is the GROUP_NOT_FOUND sentinel.
                                        if (it.isNotEmpty() && it.first() != Group.GROUP_NOT_FOUND) {
                                            // The found group is attached only in this branch, so
                                            // groupDB is unset for DATA_NOT_FOUND.
                                            GetGroupUseCaseResult(Status.DATA_FOUND).also { result -> result.groupDB = it.first() }
                                        } else {
                                            GetGroupUseCaseResult(Status.DATA_NOT_FOUND)
                                        }
                                    }
                    )
}
