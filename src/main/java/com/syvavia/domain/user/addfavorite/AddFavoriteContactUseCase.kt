/*
 * Adds a user as a favorite contact. It emits LOADING first, then one SUCCESS or FAIL result
 * depending on whether the repository call completes or errors.
 */
package com.syvavia.domain.user.addfavorite

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase

import io.reactivex.Flowable

import javax.inject.Inject

class AddFavoriteContactUseCase
@Inject
constructor(val repository: UserRepository) : UseCase<AddFavoriteContactUseCaseRequest, AddFavoriteContactUseCaseResult> {
    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: AddFavoriteContactUseCaseRequest): Flowable<AddFavoriteContactUseCaseResult> {
        return Flowable.just(AddFavoriteContactUseCaseResult(Status.LOADING))
                .concatWith(addFavoriteContact(request.userId))
    }

    private fun addFavoriteContact(userId: String) =
            repository.addFavoriteContact(userId)
                    .toSingle { AddFavoriteContactUseCaseResult(status = Status.SUCCESS) }
                    .onErrorReturn { AddFavoriteContactUseCaseResult(status = Status.FAIL) }
                    .flatMapPublisher { Flowable.just(it) }
}
