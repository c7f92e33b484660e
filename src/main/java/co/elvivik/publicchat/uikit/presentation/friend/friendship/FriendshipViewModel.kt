/*
 * Gives the friend screens their data by handing each call straight to a newly built use case.
 * There are three paged streams of users with their friendship, filtered by an optional keyword,
 * and three one-shot actions on a request or a friend. The class holds no state, so calls can come
 * in any order and each stream is independent of the others.
 */
package co.elvivik.publicchat.uikit.presentation.friend.friendship

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.domain.friend.AcceptFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.GetFriendshipUseCase
import co.elvivik.publicchat.uikit.domain.friend.GetIncomingFriendshipsUseCase
import co.elvivik.publicchat.uikit.domain.friend.GetOutgoingFriendshipsUseCase
import co.elvivik.publicchat.uikit.domain.friend.RejectFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.RemoveFriendUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The friend lists: friends, requests received, requests sent; and the answers to requests.
 */
class FriendshipViewModel : AmityViewModel {

    /**
     * Current friends; a null [keyword] is passed on unchanged to the use case.
     */
    @ExperimentalPagingApi
    fun getFriendship(context: Context, keyword: String?): Flowable<PagingData<UserWithFriendship>> =
        GetFriendshipUseCase().execute(context, keyword)

    /**
     * Requests received, built the same way as the friends stream.
     */
    @ExperimentalPagingApi
    fun getIncomingFriendships(context: Context, keyword: String?): Flowable<PagingData<UserWithFriendship>> =
        GetIncomingFriendshipsUseCase().execute(context, keyword)

    @ExperimentalPagingApi
    fun getOutgoingFriendships(context: Context, keyword: String?): Flowable<PagingData<UserWithFriendship>> =
        GetOutgoingFriendshipsUseCase().execute(context, keyword)

    /**
     * Takes the friendship request id, which the adapter reads from the friendship, not the user
     * id.
     */
    fun acceptFriendRequest(context: Context, requestId: String): Completable =
        AcceptFriendRequestUseCase().execute(context, requestId)

    fun rejectFriendRequest(context: Context, requestId: String): Completable =
        RejectFriendRequestUseCase().execute(context, requestId)

    /**
     * Takes the friend's user id.
     */
    fun removeFriend(context: Context, userId: String): Completable =
        RemoveFriendUseCase().execute(context, userId)
}
