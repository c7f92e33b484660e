/*
 * Sends a group's notification level to the repository and reports progress as a stream. The
 * stream emits LOADING, then exactly one SUCCESS or FAIL.
 */
package com.syvavia.domain.group.settings.updatenotificationsettings

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase

import io.reactivex.Flowable

import javax.inject.Inject

class UpdateNotificationSettingsUseCase @Inject constructor(
    val groupRepository: GroupRepository
) : UseCase<UpdateNotificationSettingsUseCaseRequest, UpdateNotificationSettingsUseCaseResult> {

    override fun execute(request: UpdateNotificationSettingsUseCaseRequest): Flowable<UpdateNotificationSettingsUseCaseResult> {
        // The second result is emitted only after LOADING.
        return Flowable.just(UpdateNotificationSettingsUseCaseResult(Status.LOADING))
            .concatWith(updateNotificationSettings(request.groupId, request.level))
    }

    private fun updateNotificationSettings(groupId: String, level: String): Flowable<UpdateNotificationSettingsUseCaseResult> {
        // A repository error is turned into FAIL instead of an error signal, so callers only need
        // to handle status values.
        return groupRepository.updateNotificationSettings(groupId, level)
            .toSingle { UpdateNotificationSettingsUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { UpdateNotificationSettingsUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }

    enum class Status {
        LOADING, SUCCESS, FAIL
    }
}
