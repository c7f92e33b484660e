/*
 * Turns a request to add a user photo into a status stream. A LOADING result is emitted first,
 * then one SUCCESS or FAIL result once the repository call for the given image URL finishes.
 * Repository errors are turned into FAIL, so they do not reach the subscriber as error signals.
 */
package com.syvavia.domain.user.adduserphoto

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase.Status.FAIL
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase.Status.LOADING
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase.Status.SUCCESS
import io.reactivex.Flowable
import javax.inject.Inject

class AddUserPhotoUseCase @Inject constructor(
        val userRepository: UserRepository
) : UseCase<AddUserPhotoUseCaseRequest, AddUserPhotoUseCaseResult> {

    override fun execute(request: AddUserPhotoUseCaseRequest): Flowable<AddUserPhotoUseCaseResult> {
        return Flowable.just(AddUserPhotoUseCaseResult(LOADING))
                .concatWith(addUserPhoto(request.imageUrl))
    }

    /**
     * The SUCCESS value is produced only after the repository call finishes without error; an
     * error becomes a FAIL value instead.
     */
    private fun addUserPhoto(imageUrl: String): Flowable<AddUserPhotoUseCaseResult> {
        return userRepository.addUserImage(imageUrl)
                .toSingle { AddUserPhotoUseCaseResult(SUCCESS) }
                .onErrorReturn { AddUserPhotoUseCaseResult(FAIL) }
                .flatMapPublisher { Flowable.just(it) }
    }

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }
}
