/*
 * Deletes one user photo by image id and reports the outcome as LOADING followed by exactly one
 * SUCCESS or FAIL. Completion of the repository call maps to SUCCESS and any error maps to FAIL,
 * so the returned stream does not error.
 */
package com.syvavia.domain.user.removeuserphoto

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class DeleteUserPhotoUseCase @Inject constructor(val userRepository: UserRepository) : UseCase<DeleteUserPhotoUseCaseRequest, DeleteUserPhotoUseCaseResult> {
    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: DeleteUserPhotoUseCaseRequest): Flowable<DeleteUserPhotoUseCaseResult> {
        val toReturn: Flowable<DeleteUserPhotoUseCaseResult> = Flowable.just(DeleteUserPhotoUseCaseResult(status = Status.LOADING))
            .concatWith(deleteUserPhoto(request.imageId))

        return toReturn
    }

    private fun deleteUserPhoto(imageId: String): Flowable<DeleteUserPhotoUseCaseResult> {

        val toReturn: Flowable<DeleteUserPhotoUseCaseResult> = userRepository.removeUserImage(imageId)
            .toSingle {
                DeleteUserPhotoUseCaseResult(Status.SUCCESS)
            }.onErrorReturn { DeleteUserPhotoUseCaseResult(Status.FAIL) }
            .flatMapPublisher {
                Flowable.just(it)
            }

        return toReturn
    }

}
