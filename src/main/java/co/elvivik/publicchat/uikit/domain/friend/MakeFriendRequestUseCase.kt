/*
 * Sends a friend request to a user by getting an authorization first and then passing its access
 * token and the user ID to UserRepository.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context

import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Completable

class MakeFriendRequestUseCase : AmityUseCase {

    fun execute(context: Context, userId: String): Completable {
        return GetAuthorizationUseCase().execute(context)
            .flatMapCompletable {
                val repo = UserRepository()
                repo.makeFriendRequest(context, it.accessToken, userId)
            }
    }
}
