/*
 * Changes the signed-in user's avatar by getting an access token and then passing it with the
 * image URI to UserRepository.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context
import android.net.Uri

import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Completable

class SetUserAvatarUseCase : AmityUseCase {
    fun execute(context: Context, uri: Uri): Completable {
        return GetAuthorizationUseCase().execute(context)
            .flatMapCompletable {
                UserRepository().setAvatar(context, it.accessToken, uri)
            }
    }
}
