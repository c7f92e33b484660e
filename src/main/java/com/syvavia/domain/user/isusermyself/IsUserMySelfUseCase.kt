/*
 * Compares a user id with the signed-in user's id and emits one result saying whether they match.
 */
package com.syvavia.domain.user.isusermyself

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.UseCase
import io.reactivex.Flowable

/**
 * Whether a user id is the signed-in user's own.
 */
class IsUserMySelfUseCase : UseCase<IsUserMySelfUseCaseRequest, IsUserMySelfUseCaseResult> {

    enum class Status {
        IS_MY_SELF,
        NOT_MY_SELF
    }

    /**
     * The comparison runs on subscription, not at call time, so it reads the current user id as of
     * then; the stream emits one result and completes.
     */
    override fun execute(request: IsUserMySelfUseCaseRequest): Flowable<IsUserMySelfUseCaseResult> =
        Flowable.fromCallable {
            val status = if (request.userId == EkoSharedPreferencesSingleWrapper.myUserId()) Status.IS_MY_SELF else Status.NOT_MY_SELF
            IsUserMySelfUseCaseResult(status)
        }
}
