/*
 * Renews the access token when the life-cycle bus reports it expired. The current account is
 * loaded on the IO scheduler and a one-shot Renewal is made for it. The app's handler, if set,
 * decides how to answer; otherwise the token is renewed at once without an auth token. Renewing
 * runs RenewTokenUseCase with the buses and account. Giving up publishes a termination event,
 * which SessionStateManager turns into Terminated, and that in turn into Destroy.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.domain.session.RenewTokenUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Renews the access token when it expired: the app's SessionHandler is asked first (it may add
 * its own auth token); without a handler the token is renewed at once.
 */
class TokenRenewalSessionComponent(
    private val appEventBus: AppEventBus,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * Volatile, so a handler set from any thread is seen by the IO thread that runs
     * handleTokenExpire.
     */
    @Volatile
    private var sessionHandler: SessionHandler? = null

    fun setSessionHandler(sessionHandler: SessionHandler) {
        this.sessionHandler = sessionHandler
    }

    override fun onSessionStateChange(sessionState: SessionState) {
    }

    override fun establish(account: EkoAccount) {
    }

    override fun destroy() {
    }

    /**
     * An error loading the account is only logged; no renewal and no termination follow.
     */
    override fun handleTokenExpire() {
        SessionRepository().getCurrentAccount()
            .subscribeOn(Schedulers.io())
            .subscribe({ account ->
                val renewal = Renewal(account)
                // Read once into a local, so the check and the call use the same handler.
                val handler = sessionHandler
                if (handler != null) {
                    handler.sessionWillRenewAccessToken(renewal)
                } else {
                    renewal.renew()
                }
            }, { AmityLog.tag(TAG).e(it, "no account to renew the token of") })
    }

    /** One renewal: the first of its three answers counts, later ones are ignored. */
    private inner class Renewal(private val account: EkoAccount) : AccessTokenRenewal {

        /**
         * Shared by all three answers. compareAndSet lets only the first one act, so a second
         * renew, or renew after giving up, starts nothing.
         */
        private val answered = AtomicBoolean(false)

        override fun renew() {
            renewWith(null)
        }

        override fun renewWithAuthToken(authToken: String) {
            renewWith(authToken)
        }

        /**
         * Publishing through the app event bus lets the state manager end the session with this
         * TOKEN_EXPIRED error.
         */
        override fun unableToRetrieveAuthToken() {
            if (answered.compareAndSet(false, true)) {
                appEventBus.publish(
                    AppEvent.TerminationCodeReceived(
                        AmityException.create("The access token could not be renewed", errorCode = AmityError.TOKEN_EXPIRED)
                    )
                )
            }
        }

        private fun renewWith(authToken: String?) {
            if (!answered.compareAndSet(false, true)) {
                return
            }
            RenewTokenUseCase()
                .execute(appEventBus, sessionLifeCycleEventBus, account, authToken)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AmityLog.tag(TAG).e(it, "renewing the access token failed") })
        }
    }

    companion object {
        private const val TAG = "AmityTokenRenewal"
    }
}
