/*
 * Logs the given user into the chat SDK only when needed and returns a Completable for that login.
 * execute turns a null display name into an empty string and hands off to loginASCWithSession.
 * That method checks the stored user ID and session state to decide whether a login is needed. The
 * session handler it installs agrees to every access-token renewal.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import io.reactivex.rxjava3.core.Completable

class RegisterDeviceUseCase: AmityUseCase {

    fun execute(userId: String, displayName: String?, authToken: String?): Completable {
        return loginASCWithSession(
            userId,
            displayName.orEmpty(),
            authToken
        )
    }

    /**
     * With a token, a matching user ID and an established session, no login happens; with no token
     * it also completes at once, whatever the session state.
     */
    private fun loginASCWithSession(
        userId: String,
        displayName: String,
        authToken: String?
    ): Completable {
        // Logs in when a token exists and either the stored user differs from userId or no session
        // is established. Otherwise it completes without doing anything.
        return if (authToken != null && (AmityCoreClient.getUserId() != userId || AmityCoreClient.getCurrentSessionState() !is SessionState.Established)) {
            AmityCoreClient
                .login(userId, object : SessionHandler {
                    // Each renewal request is answered by calling renew() with no new token
                    // supplied.
                    override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
                        renewal.renew()
                    }
                })
                .displayName(displayName)
                .apply {
                    // authToken is smart-cast to non-null here because the enclosing condition
                    // already checked it; apply keeps the builder from displayName as the receiver
                    // for build.
                    authToken(authToken)
                }
                .build()
                .submit()
        } else {
            Completable.complete()
        }
    }

}
