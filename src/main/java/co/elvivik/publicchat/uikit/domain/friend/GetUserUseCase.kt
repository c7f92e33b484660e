/*
 * Loads a user with friendship data, choosing between an authorized lookup for the signed-in user
 * and a lookup by ID for anyone else.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context

import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

import io.reactivex.Flowable

class GetUserUseCase : AmityUseCase {

    fun execute(context: Context): Flowable<UserWithFriendship> {
        return GetAuthorizationUseCase().execute(context)
            .flatMapPublisher {
                val repo = UserRepository()
                repo.getUser(context, it.accessToken)
            }
    }

    fun execute(context: Context, userId: String): Flowable<UserWithFriendship> {
        // If userId equals AmityCoreClient.getUserId(), the token-based getUser path runs; any
        // other ID goes straight to getUserById with no authorization request.
        return if (userId == AmityCoreClient.getUserId()) execute(context)
        else UserRepository().getUserById(context, userId)
    }
}
