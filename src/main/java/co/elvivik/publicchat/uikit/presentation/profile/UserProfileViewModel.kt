package co.elvivik.publicchat.uikit.presentation.profile

import android.content.Context
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.domain.NewConversationUseCase
import co.elvivik.publicchat.uikit.domain.friend.GetUserUseCase
import co.elvivik.publicchat.uikit.domain.friend.MakeFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.RejectFriendRequestUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import co.elvivik.rxbridge.toRx2
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * A user's profile: the user with the friendship, and what can be done from it.
 */
class UserProfileViewModel : AmityViewModel {

    fun getUser(context: Context, userId: String): Flowable<UserWithFriendship> =
        GetUserUseCase().execute(context, userId)

    fun makeFriendRequest(context: Context, userId: String): Completable =
        MakeFriendRequestUseCase().execute(context, userId)

    fun rejectFriendRequest(context: Context, requestId: String): Completable =
        RejectFriendRequestUseCase().execute(context, requestId)

    /** Opens (or creates) the direct chat with [userId]; answers the chat's channel id. */
    fun newConversation(displayName: String, userId: String): Single<String> =
        NewConversationUseCase().execute(displayName, userId).toRx2()
}
