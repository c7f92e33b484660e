/*
 * Emits LOADING, then asks the repository to set the group's cover photo to the given url,
 * emitting SUCCESS on completion or FAIL on error.
 */
package com.syvavia.domain.group.settings.updategroupcoverphoto

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class UpdateGroupCoverPhotoUseCase @Inject constructor(val groupRepository: GroupRepository) :
    UseCase<UpdateGroupCoverPhotoUseCaseRequest, UpdateGroupCoverPhotoUseCaseResult> {
    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: UpdateGroupCoverPhotoUseCaseRequest):
            Flowable<UpdateGroupCoverPhotoUseCaseResult> {
        // Both statuses are observed on the Android main thread; because errors become FAIL,
        // subscribers get exactly two items and no error.
        return Flowable.just(UpdateGroupCoverPhotoUseCaseResult(Status.LOADING))
            .concatWith(updateCoverPhoto(request.groupId, request.url))
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun updateCoverPhoto(groupId: String, url: String): Flowable<UpdateGroupCoverPhotoUseCaseResult> {
        // flatMapPublisher wraps the single result so it matches the Flowable returned by execute.
        return groupRepository.updateGroupCoverPhoto(groupId, url)
            .toSingle { UpdateGroupCoverPhotoUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { UpdateGroupCoverPhotoUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }
}
