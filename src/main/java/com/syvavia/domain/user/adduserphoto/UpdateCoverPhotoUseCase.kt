/*
 * Reports a cover photo update as a LOADING result followed by one SUCCESS or FAIL result. The
 * repository call is chained with andThen, so SUCCESS is built only after the call completes, and
 * any error from it becomes FAIL.
 */
package com.syvavia.domain.user.adduserphoto

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase.Status.FAIL
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase.Status.LOADING
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase.Status.SUCCESS
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class UpdateCoverPhotoUseCase @Inject constructor(
        val userRepository: UserRepository
) : UseCase<UpdateCoverPhotoUseCaseRequest, UpdateCoverPhotoUseCaseResult> {

    override fun execute(request: UpdateCoverPhotoUseCaseRequest): Flowable<UpdateCoverPhotoUseCaseResult> {
        return Flowable.just(UpdateCoverPhotoUseCaseResult(LOADING))
                .concatWith(updateCoverPhoto(request.imageUrl))
    }

    /**
     * Returns a Single rather than a Flowable, which concatWith accepts directly. Single.defer
     * keeps the SUCCESS object from being created until the update has completed.
     */
    private fun updateCoverPhoto(imageUrl: String): Single<UpdateCoverPhotoUseCaseResult> {
        return userRepository.updateCoverPhoto(imageUrl)
                .andThen(Single.defer { Single.just(UpdateCoverPhotoUseCaseResult(SUCCESS)) })
                .onErrorReturn { UpdateCoverPhotoUseCaseResult(FAIL) }
    }

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }
}
