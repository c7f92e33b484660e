/*
 * Sends email invitations after a local format check: an access token is fetched, then the whole
 * address list goes to UserRepository.
 */
package co.elvivik.publicchat.uikit.domain.friend

import android.content.Context
import android.util.Patterns

import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.repository.UserRepository
import co.elvivik.publicchat.uikit.domain.auth.GetAuthorizationUseCase
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import io.reactivex.Completable

class InviteFriendByEmailUseCase : AmityUseCase {

    fun execute(context: Context, email: List<String>?): Completable {
        // Only the first entry is checked, so a list whose first entry is well-formed and whose
        // second is not still goes through. A null or empty list, or a malformed first entry,
        // fails at once with a localized error, and no token is requested.
        return if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.first()).matches()) {
            Completable.error(Throwable(context.getString(R.string.chatkit_dialog_invite_new_teammates_message_error_message)))
        } else {
            GetAuthorizationUseCase().execute(context)
                .flatMapCompletable {
                    val repo = UserRepository()
                    repo.inviteFriendByEmailRequest(context, email, it.accessToken)
                }
        }
    }
}
