package com.elvivik.socialcloud.sdk.core.session

import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState

/**
 * Keeps the session state: turns app events (login, logout, token expiry, termination) into
 * states on the state bus, and tells the session components to tear down when a session ends or
 * to drop the token when it expired. States published on the bus by others (the socket reports a
 * termination, the HTTP client an expired token) are followed the same way.
 */
internal class SessionStateManager(
    appEventBus: AppEventBus,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    private val sessionStateEventBus: SessionStateEventBus
) {

    @Volatile
    private var sessionState: SessionState = SessionState.NotLoggedIn

    init {
        sessionStateEventBus.observe().subscribe { onStateChange(it) }
        appEventBus.observe().subscribe { onAppEvent(it) }
    }

    fun getSessionState(): SessionState = sessionState

    private fun onAppEvent(event: AppEvent) {
        val current = sessionState
        val next = when (event) {
            AppEvent.LoggingIn -> SessionState.Establishing
            AppEvent.LoginSuccess, AppEvent.TokenRenewSuccess -> SessionState.Established
            AppEvent.LoginFail -> if (current is SessionState.Establishing) SessionState.NotLoggedIn else current
            AppEvent.ManualLogout -> SessionState.NotLoggedIn
            AppEvent.TokenExpire -> if (current is SessionState.Established) SessionState.TokenExpired else current
            is AppEvent.TerminationCodeReceived -> SessionState.Terminated(event.error)
        }
        if (next !== current) {
            sessionStateEventBus.publish(next)
        }
    }

    private fun onStateChange(next: SessionState) {
        val previous = sessionState
        if (next === previous) {
            return
        }
        sessionState = next
        when (next) {
            is SessionState.Terminated -> sessionLifeCycleEventBus.publish(SessionLifeCycle.Destroy)
            is SessionState.TokenExpired -> sessionLifeCycleEventBus.publish(SessionLifeCycle.HandleTokenExpire)
            is SessionState.NotLoggedIn ->
                if (previous !is SessionState.Establishing) sessionLifeCycleEventBus.publish(SessionLifeCycle.Destroy)
            else -> Unit
        }
    }
}
