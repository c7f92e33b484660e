/*
 * Builds a paged stream of outgoing friendships by getting an access token and then querying
 * UserRepository with it and an optional keyword.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Flowable

class GetOutgoingFriendshipsUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(
        context: Context,
        keyword: String?
    ): Flowable<PagingData<UserWithFriendship>> {
        return GetAuthorizationUseCase().execute(context)
            .flatMapPublisher {
                val repo = UserRepository()
                repo.getOutgoingFriendships(context, it.accessToken, keyword)
            }
    }
}
