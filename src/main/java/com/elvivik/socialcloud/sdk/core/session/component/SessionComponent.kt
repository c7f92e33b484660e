package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount

/**
 * A part of the SDK that lives with the login session (HTTP client, socket, MQTT, token timers):
 * it is told when a session is established for an account, when it ends, when the access token
 * expired, and of every change of the session state.
 */
abstract class SessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    protected val sessionStateEventBus: SessionStateEventBus
) {

    /** The latest session state. */
    @Volatile
    var sessionState: SessionState = SessionState.NotLoggedIn
        private set

    init {
        sessionStateEventBus.observe().subscribe { state ->
            sessionState = state
            onSessionStateChange(state)
        }
        sessionLifeCycleEventBus.observe().subscribe { lifeCycle ->
            when (lifeCycle) {
                is SessionLifeCycle.Establish -> establish(lifeCycle.account)
                SessionLifeCycle.Destroy -> destroy()
                SessionLifeCycle.HandleTokenExpire -> handleTokenExpire()
            }
        }
    }

    abstract fun onSessionStateChange(sessionState: SessionState)

    abstract fun establish(account: EkoAccount)

    abstract fun destroy()

    abstract fun handleTokenExpire()
}
