/*
 * Accepts a friend request by first getting an authorization, then passing its access token and
 * the request ID to UserRepository.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context

import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Completable

class AcceptFriendRequestUseCase : AmityUseCase {

    fun execute(context: Context, requestId: String): Completable {
        return GetAuthorizationUseCase().execute(context)
            .flatMapCompletable {
                val repo = UserRepository()
                repo.acceptFriendRequest(context, it.accessToken, requestId)
            }
    }
}
