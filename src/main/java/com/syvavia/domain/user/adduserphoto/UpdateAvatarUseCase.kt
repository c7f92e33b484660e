/*
 * Reports an avatar update as LOADING followed by SUCCESS or FAIL. A repository error is reported
 * as a FAIL result rather than as a stream error, the same way as the add-photo use case.
 */
package com.syvavia.domain.user.adduserphoto

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class UpdateAvatarUseCase @Inject constructor(
    val userRepository: UserRepository
) : UseCase<UpdateAvatarUseCaseRequest, UpdateAvatarUseCaseResult> {

    override fun execute(request: UpdateAvatarUseCaseRequest): Flowable<UpdateAvatarUseCaseResult> {
        return Flowable.just(UpdateAvatarUseCaseResult(Status.LOADING))
            .concatWith(updateAvatar(request.imageUrl))
    }

    /**
     * SUCCESS is built only once the repository update completes without error.
     */
    private fun updateAvatar(imageUrl: String): Flowable<UpdateAvatarUseCaseResult> {
        return userRepository.updateAvatar(imageUrl)
            .toSingle { UpdateAvatarUseCaseResult(Status.SUCCESS) }
            .onErrorReturn { UpdateAvatarUseCaseResult(Status.FAIL) }
            .flatMapPublisher { Flowable.just(it) }
    }

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }
}
