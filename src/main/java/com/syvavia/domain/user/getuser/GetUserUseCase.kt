/*
 * Reports a user lookup as a stream of status results: LOADING is always emitted first, then the
 * repository's user stream is subscribed and each list it emits becomes DATA_FOUND carrying the
 * first user, or DATA_NOT_FOUND. Repository errors are folded into an empty list, so callers see
 * DATA_NOT_FOUND instead of an error.
 */
package com.syvavia.domain.user.getuser

import com.syvavia.Models.User
import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetUserUseCase @Inject constructor(private val userRepository: UserRepository) : UseCase<GetUserUseCaseRequest, GetUserUseCaseResult> {
    enum class Status {
        LOADING,
        DATA_FOUND,
        DATA_NOT_FOUND,
    }

    override fun execute(request: GetUserUseCaseRequest): Flowable<GetUserUseCaseResult> {
        val toReturn: Flowable<GetUserUseCaseResult> = Flowable.just<GetUserUseCaseResult>(GetUserUseCaseResult(status = Status.LOADING))
            .concatWith(
                userRepository
                    .getUser(userId = request.userId)
                    .onErrorReturn { arrayListOf() }
                    .map {
                        when {
                            // Only the first element is checked and used, so a list such as
                            // [User.ERROR, someUser] still counts as not found.
                            it.isNotEmpty() && it.first() != User.ERROR -> {
                                GetUserUseCaseResult(status = Status.DATA_FOUND)
                                    .apply {
                                        userDB = it.first()
                                    }
                            }
                            else -> GetUserUseCaseResult(status = Status.DATA_NOT_FOUND)
                        }
                    }
            )

        return toReturn
    }
}
