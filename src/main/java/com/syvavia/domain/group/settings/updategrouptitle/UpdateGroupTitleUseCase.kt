/*
 * Updates a group's title only after it passes validation, reporting progress as a stream of
 * results. execute first emits LOADING, then the outcome of validation and, if the title is valid,
 * of the repository update. An invalid title yields FAIL without calling the repository, and a
 * repository error also becomes FAIL instead of an error signal.
 */
package com.syvavia.domain.group.settings.updategrouptitle

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCase
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCaseRequest
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCaseResult

import io.reactivex.Flowable

import javax.inject.Inject

class UpdateGroupTitleUseCase @Inject constructor(
    val groupRepository: GroupRepository,
    val validateGroupTitleUseCase: ValidateGroupTitleUseCase
) : UseCase<UpdateGroupTitleUseCaseRequest, UpdateGroupTitleUseCaseResult> {

    override fun execute(request: UpdateGroupTitleUseCaseRequest): Flowable<UpdateGroupTitleUseCaseResult> {
        // concatWith emits the update's result only after LOADING, so subscribers always see
        // LOADING first.
        return Flowable.just(UpdateGroupTitleUseCaseResult(Status.LOADING))
            .concatWith(updateGroupTitle(request.groupId, request.title))
    }

    private fun updateGroupTitle(groupId: String, title: String): Flowable<UpdateGroupTitleUseCaseResult> {
        return validateGroupTitleUseCase.execute(ValidateGroupTitleUseCaseRequest(title))
            .flatMap {
                // Any status other than IS_VALID maps to a bare FAIL; the validation errors are
                // not passed on in this result.
                when (it.status == ValidateGroupTitleUseCase.Status.IS_VALID) {
                    true -> sendUpdateGroupTitleRequest(groupId, title)
                    false -> Flowable.just(UpdateGroupTitleUseCaseResult(Status.FAIL))
                }
            }
    }

    private fun sendUpdateGroupTitleRequest(groupId: String, title: String): Flowable<UpdateGroupTitleUseCaseResult> {
        // Completion becomes SUCCESS and any error becomes FAIL, so this stream ends normally
        // either way; flatMapPublisher turns the single result into a one-item Flowable for
        // concatenation.
        return groupRepository.updateGroupTitle(groupId, title)
            .toSingle { UpdateGroupTitleUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { UpdateGroupTitleUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }

    enum class Status {
        LOADING, SUCCESS, FAIL
    }
}
