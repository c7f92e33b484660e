package com.elvivik.socialcloud.sdk.core.session.model

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * Where the SDK's login session stands. NotLoggedIn until a login starts, Establishing while it
 * runs, Established once the server accepted the user, TokenExpired when the access token must be
 * renewed, Terminated when the server ended the session (e.g. the user was banned or deleted).
 */
sealed class SessionState {

    object NotLoggedIn : SessionState() {
        override fun toString() = "NotLoggedIn"
    }

    object Establishing : SessionState() {
        override fun toString() = "Establishing"
    }

    object Established : SessionState() {
        override fun toString() = "Established"
    }

    object TokenExpired : SessionState() {
        override fun toString() = "TokenExpired"
    }

    class Terminated(val error: AmityException?) : SessionState() {
        override fun toString() = "Terminated(${error?.message})"
    }
}
