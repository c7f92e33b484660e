/*
 * Decides whether a user is a network admin by running GetUserUseCase and reducing its status
 * stream to one answer. LOADING is emitted first. The nested lookup's own LOADING is dropped and
 * its first real result is taken. That result becomes RESULT_READY, with the admin flag filled in
 * only when the user was found.
 */
package com.syvavia.domain.user.isadminuser

import com.syvavia.domain.UseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.domain.user.getuser.GetUserUseCaseResult
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class IsAdminUserUseCase @Inject constructor(val getUserUseCase: GetUserUseCase) : UseCase<IsAdminUserUseCaseRequest, IsAdminUserUseCaseResult> {

    enum class Status {
        LOADING,
        RESULT_READY
    }

    override fun execute(request: IsAdminUserUseCaseRequest): Flowable<IsAdminUserUseCaseResult> {
        val toReturn: Flowable<IsAdminUserUseCaseResult> = Flowable.just(IsAdminUserUseCaseResult(status = Status.LOADING))
            .concatWith(
                getUser(request.userId)
                    .map {
                        isUserAdmin(it)
                    }
            )
        return toReturn
    }

    private fun getUser(userId: String): Single<GetUserUseCaseResult> {
        val toReturn: Single<GetUserUseCaseResult> = getUserUseCase
            .execute(GetUserUseCaseRequest(userId))
            .filter { it.status != GetUserUseCase.Status.LOADING }
            .firstOrError()

        return toReturn
    }

    private fun isUserAdmin(getUserUseCaseResult: GetUserUseCaseResult): IsAdminUserUseCaseResult {
        val toReturn = IsAdminUserUseCaseResult(status = Status.RESULT_READY)
        // RESULT_READY is returned even for DATA_NOT_FOUND, and admin then keeps the result
        // class's default.
        if (getUserUseCaseResult.status == GetUserUseCase.Status.DATA_FOUND) {
            toReturn.apply {
                // The !! relies on GetUserUseCase setting userDB whenever it reports DATA_FOUND.
                admin = getUserUseCaseResult.userDB!!.isNetworkAdmin()
            }
        }
        return toReturn
    }
}
