/*
 * Loads a user's photos as a status stream: LOADING is emitted first, then each list from the
 * repository's image stream becomes DATA_FOUND with the photos converted by UserPhotoMapper, or
 * DATA_NOT_FOUND when the list is empty. Errors are swallowed into an empty list.
 */
package com.syvavia.domain.user.getuserphoto

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.user.`object`.mapper.UserPhotoMapper
import io.reactivex.Flowable
import javax.inject.Inject

class GetUserPhotoUseCase @Inject constructor(val userRepository: UserRepository) : UseCase<GetUserPhotoUseCaseRequest, GetUserPhotoUseCaseResult> {
    enum class Status {
        LOADING,
        DATA_FOUND,
        DATA_NOT_FOUND
    }

    override fun execute(request: GetUserPhotoUseCaseRequest): Flowable<GetUserPhotoUseCaseResult> {
        val toReturn: Flowable<GetUserPhotoUseCaseResult> = Flowable.just(GetUserPhotoUseCaseResult(status = Status.LOADING))
            .concatWith(
                userRepository.getUserImages(request.userId)
                    .onErrorReturn { arrayListOf() }
                    .map { userPhotoDBs ->
                        when {
                            // No sentinel entry is checked here, unlike the single-user lookup, so
                            // any non-empty list counts as found and the whole list is mapped.
                            userPhotoDBs.isNotEmpty() -> GetUserPhotoUseCaseResult(status = Status.DATA_FOUND)
                                .apply {
                                    userPhotos = UserPhotoMapper.mapList(userPhotoDBs)
                                }
                            else -> {
                                GetUserPhotoUseCaseResult(status = Status.DATA_NOT_FOUND)
                            }
                        }
                    }
            )

        return toReturn
    }
}
