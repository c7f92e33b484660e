/*
 * Maps the session state a call found to the AmityException it fails with, one error code per
 * state.
 */
package com.elvivik.socialcloud.sdk.core.session

import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * The error for a call that needs an established session, made in another state.
 */
object SessionError {

    /**
     * A terminated session keeps the error it was terminated with, and falls back to the
     * global-ban code when it has none. Established is not an error state, so UNKNOWN is returned
     * if a caller asks anyway.
     */
    fun fromState(state: SessionState): AmityException = when (state) {
        is SessionState.NotLoggedIn ->
            AmityException.create("The user is not logged in", errorCode = AmityError.NOT_LOGGED_IN)
        is SessionState.Establishing ->
            AmityException.create("The session is being established", errorCode = AmityError.ESTABLISHING_ERROR)
        is SessionState.TokenExpired ->
            AmityException.create("The access token has expired", errorCode = AmityError.TOKEN_EXPIRED)
        is SessionState.Terminated ->
            state.error ?: AmityException.create("The session was terminated", errorCode = AmityError.USER_IS_GLOBAL_BANNED)
        is SessionState.Established ->
            AmityException.create("The session is established", errorCode = AmityError.UNKNOWN)
    }
}
