/*
 * Removes a user from favorite contacts and reports the outcome as a two-item stream. LOADING
 * comes first, then SUCCESS if the repository call completes or FAIL if it errors, so errors never
 * reach the subscriber.
 */
package com.syvavia.domain.user.removefavorite

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class RemoveFavoriteContactUseCase @Inject constructor(val repository: UserRepository) : UseCase<RemoveFavoriteContactUseCaseRequest, RemoveFavoriteContactUseCaseResult> {
    enum class Status {
        LOADING,
        SUCCESS,
        FAIL,
    }

    override fun execute(request: RemoveFavoriteContactUseCaseRequest): Flowable<RemoveFavoriteContactUseCaseResult> {
        val toReturn: Flowable<RemoveFavoriteContactUseCaseResult> = Flowable.just(RemoveFavoriteContactUseCaseResult(status = Status.LOADING))
            .concatWith(removeFavoriteContact(request.userId))

        return toReturn
    }

    private fun removeFavoriteContact(userId: String): Flowable<RemoveFavoriteContactUseCaseResult> {
        val toReturn: Flowable<RemoveFavoriteContactUseCaseResult> = repository.removeFavoriteContact(userId)
            .toSingle {
                RemoveFavoriteContactUseCaseResult(Status.SUCCESS)
            }.onErrorReturn { RemoveFavoriteContactUseCaseResult(Status.FAIL) }
            .flatMapPublisher {
                Flowable.just(it)
            }

        return toReturn
    }
}
