/*
 * Creating a group is reported as a stream: a LOADING result comes first, then exactly one SUCCESS
 * or FAIL result. The repository call is chained after the LOADING item with concatWith, so it
 * only runs once LOADING has been emitted. A repository error never reaches the subscriber. It is
 * replaced by an empty CreateGroupResult, which then goes through the same isResultValid check as
 * a real result.
 */
package com.syvavia.domain.group.creategroup

import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class CreateGroupUseCase @Inject constructor(private val repository: GroupRepository) : UseCase<CreateGroupUseCaseRequest, CreateGroupUseCaseResult> {

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: CreateGroupUseCaseRequest): Flowable<CreateGroupUseCaseResult> =
            Flowable.just(CreateGroupUseCaseResult(Status.LOADING))
                    .concatWith(createGroup(request.createGroupData))

    private fun createGroup(groupData: CreateGroup): Single<CreateGroupUseCaseResult> =
            repository.create(groupData)
                    .onErrorReturn { CreateGroupResult() }
                    .map { result ->
                        if (result.isResultValid) {
                            // Only SUCCESS carries the repository result in data, and FAIL leaves
                            // data unset, so callers must check the status before reading data.
                            CreateGroupUseCaseResult(Status.SUCCESS).also { it.data = result }
                        } else {
                            CreateGroupUseCaseResult(Status.FAIL)
                        }
                    }
}
