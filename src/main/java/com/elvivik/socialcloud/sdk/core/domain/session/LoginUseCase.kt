/*
 * Logs a user in and announces the outcome on two event buses. execute first checks the requested
 * user against the active one and publishes LoggingIn. It then chains the repository login into a
 * read of the current account from the local database. Listeners see LoginSuccess followed by a
 * session Establish carrying that account, or LoginFail if either the login or the read errors.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class LoginUseCase {

    fun execute(
        appEventBus: AppEventBus,
        sessionLifeCycleEventBus: SessionLifeCycleEventBus,
        userId: String,
        displayName: String?,
        authToken: String?,
        isLegacyVersion: Boolean,
    ): Single<EkoAccount> {
        // This runs when execute is called, not on subscription, so ManualLogout and LoggingIn are
        // published even if the returned Single is never subscribed.
        verifyUserId(appEventBus, userId)
        appEventBus.publish(AppEvent.LoggingIn)
        return SessionRepository().login(userId, displayName, authToken, isLegacyVersion)
            .andThen(EkoDatabase.get().accountDao().getCurrentAccountSingle())
            .doOnSuccess {
                appEventBus.publish(AppEvent.LoginSuccess)
                sessionLifeCycleEventBus.publish(SessionLifeCycle.Establish(it))
            }
            .doOnError { appEventBus.publish(AppEvent.LoginFail) }
    }

    /**
     * Logs out the active user if a different user is logging in.
     */
    private fun verifyUserId(appEventBus: AppEventBus, userId: String) {
        val activeUserId = ActiveUserIdGetUseCase().execute()

        var isLoginRequestForDifferentUser = false
        // An empty active id skips the logout. For example, active "u1" with a request for "u2"
        // publishes ManualLogout, while a repeat request for "u1" does not.
        if (activeUserId.isNotEmpty() && (userId != activeUserId)) {
            isLoginRequestForDifferentUser = true
        }

        if (isLoginRequestForDifferentUser) {
            appEventBus.publish(AppEvent.ManualLogout)
        }
    }
}
