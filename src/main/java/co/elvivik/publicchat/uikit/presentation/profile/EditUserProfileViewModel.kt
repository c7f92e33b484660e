/*
 * Stateless link between the own-profile screen and its use cases; each method builds a new use
 * case per call and returns its stream unchanged.
 */
package co.elvivik.publicchat.uikit.presentation.profile

import android.content.Context
import android.net.Uri
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.domain.friend.GetUserUseCase
import co.elvivik.publicchat.uikit.domain.friend.SetUserAvatarUseCase
import co.elvivik.publicchat.uikit.domain.friend.SetUserProfileUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The signed-in user's own profile: read it, change the name and description, change the avatar.
 */
class EditUserProfileViewModel : AmityViewModel {

    /**
     * Calls the use case without a user id, unlike the profile screen of another user.
     */
    fun getUser(context: Context): Flowable<UserWithFriendship> = GetUserUseCase().execute(context)

    fun setUserProfile(context: Context, displayName: String, description: String): Completable =
        SetUserProfileUseCase().execute(context, displayName, description)

    /**
     * The image [uri] is handed on as it is; any uploading is up to the use case.
     */
    fun setUserAvatar(context: Context, uri: Uri): Completable = SetUserAvatarUseCase().execute(context, uri)
}
