/*
 * Updates the user's display name and description by getting an access token and then calling
 * UserRepository's setProfile with it.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context

import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Completable

class SetUserProfileUseCase : AmityUseCase {
    fun execute(context: Context, displayName: String, description: String): Completable {
        return GetAuthorizationUseCase().execute(context)
            .flatMapCompletable {
                UserRepository().setProfile(context, it.accessToken, displayName, description)
            }
    }
}
