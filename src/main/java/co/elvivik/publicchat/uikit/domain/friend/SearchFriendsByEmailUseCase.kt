/*
 * Searches users by email as a paged stream; input that fails a local format check is answered
 * locally, and valid input is sent to UserRepository with an access token.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context
import android.util.Patterns

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Flowable

class SearchFriendsByEmailUseCase : AmityUseCase {

    @ExperimentalPagingApi
    fun execute(
        context: Context,
        email: String?
    ): Flowable<PagingData<UserWithFriendship>> {
        // Null, empty or malformed input emits one empty PagingData rather than an error, and no
        // authorization is requested.
        return if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Flowable.just(PagingData.empty())
        } else {
            GetAuthorizationUseCase().execute(context)
                .flatMapPublisher {
                    val repo = UserRepository()
                    repo.searchFriendsByEmail(context, email, it.accessToken)
                }
        }
    }
}
