/*
 * Emits LOADING, then asks the repository to remove the stored current user from the group,
 * emitting SUCCESS when that completes or FAIL on any error.
 */
package com.syvavia.domain.group.settings.leavegroup

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class LeaveGroupUseCase @Inject constructor(val groupRepository: GroupRepository) :
    UseCase<LeaveGroupUseCaseRequest, LeaveGroupUseCaseResult> {

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: LeaveGroupUseCaseRequest): Flowable<LeaveGroupUseCaseResult> {
        // The user id is read when execute builds the chain, not when the chain is subscribed.
        return Flowable.just(LeaveGroupUseCaseResult(Status.LOADING))
            .concatWith(leaveGroup(request.groupId, EkoSharedPreferencesSingleWrapper.myUserId()))
    }

    private fun leaveGroup(groupId: String, userId: String): Flowable<LeaveGroupUseCaseResult> {
        // flatMapPublisher turns the single result into a Flowable so it can be concatenated after
        // LOADING.
        return groupRepository.leaveGroup(groupId, userId).toSingle { LeaveGroupUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { LeaveGroupUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }
}
