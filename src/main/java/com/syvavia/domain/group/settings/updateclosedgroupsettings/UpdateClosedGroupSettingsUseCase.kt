/*
 * Emits LOADING, then asks the repository to change the group's closed setting using
 * markGroupAsOpen, emitting SUCCESS when the call completes or FAIL on error, with both results
 * delivered on the Android main thread.
 */
package com.syvavia.domain.group.settings.updateclosedgroupsettings

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class UpdateClosedGroupSettingsUseCase @Inject constructor(val groupRepository: GroupRepository) :
    UseCase<UpdateClosedGroupSettingsUseCaseRequest, UpdateClosedGroupSettingsUseCaseResult> {

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: UpdateClosedGroupSettingsUseCaseRequest):
            Flowable<UpdateClosedGroupSettingsUseCaseResult> {
        return Flowable.just(UpdateClosedGroupSettingsUseCaseResult(Status.LOADING))
            .concatWith(updateClosedGroupSettings(request.groupId, request.markGroupAsOpen))
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun updateClosedGroupSettings(
        groupId: String,
        markGroupAsOpen: Boolean
    ): Flowable<UpdateClosedGroupSettingsUseCaseResult> {
        return groupRepository.updateClosedGroupSettings(groupId, markGroupAsOpen)
            .toSingle { UpdateClosedGroupSettingsUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { UpdateClosedGroupSettingsUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }
}
