package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.log.AmityLog

/**
 * Logs the user out: this device stops receiving the user's pushes (a failure there does not stop
 * the logout) and the account is no longer the active one.
 */
class LogoutUseCase {

    fun execute() = SessionRepository().logout()
        .doOnError { AmityLog.tag("AmityLogout").e(it, "unregistering push notifications failed") }
        .onErrorComplete()
        .andThen(SessionRepository().clearData())
}
