/*
 * Each method creates a fresh use case and returns its Rx stream as is. Subscribing, threading and
 * disposal are left to the caller. The ViewModel keeps no state between calls, so the methods can
 * be called in any order.
 */
package co.elvivik.publicchat.uikit.presentation.friend

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.domain.friend.AcceptFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.InviteFriendByEmailUseCase
import co.elvivik.publicchat.uikit.domain.friend.MakeFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.RejectFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.SearchFriendsByEmailUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The "add friends" screen: find people by e-mail, ask them, answer their requests, invite others.
 */
class FriendViewModel : AmityViewModel {

    @ExperimentalPagingApi
    fun searchFriendsByEmail(context: Context, email: String?): Flowable<PagingData<UserWithFriendship>> =
        SearchFriendsByEmailUseCase().execute(context, email)

    /**
     * Takes the other user's id, while accept and reject take the id of the request.
     */
    fun makeFriendRequest(context: Context, userId: String): Completable =
        MakeFriendRequestUseCase().execute(context, userId)

    fun acceptFriendRequest(context: Context, requestId: String): Completable =
        AcceptFriendRequestUseCase().execute(context, requestId)

    fun rejectFriendRequest(context: Context, requestId: String): Completable =
        RejectFriendRequestUseCase().execute(context, requestId)

    /**
     * All addresses go to a single use case call. The one Completable therefore covers the whole
     * list.
     */
    fun inviteFriend(context: Context, emails: List<String>): Completable =
        InviteFriendByEmailUseCase().execute(context, emails)
}
