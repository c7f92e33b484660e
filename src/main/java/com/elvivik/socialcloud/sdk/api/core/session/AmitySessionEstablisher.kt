/*
 * Builds a one-shot login request and runs it on demand. The Builder, which has an internal
 * constructor, takes the event buses, user id and legacy flag, and collects an optional display
 * name and auth token. build copies these into an immutable establisher, and submit hands all of
 * them to LoginUseCase.
 */
package com.elvivik.socialcloud.sdk.api.core.session

import com.elvivik.socialcloud.sdk.core.domain.session.LoginUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus

import io.reactivex.rxjava3.core.Completable

class AmitySessionEstablisher private constructor(
    private val appEventBus: AppEventBus,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    private val userId: String,
    private val displayName: String?,
    private val authToken: String?,
    private val isLegacyVersion: Boolean,
) {

    /**
     * Each call creates a fresh LoginUseCase and runs the login again; ignoreElement drops the
     * Single's value, so callers only see completion or an error.
     */
    fun submit(): Completable = LoginUseCase()
        .execute(
            appEventBus = appEventBus,
            sessionLifeCycleEventBus = sessionLifeCycleEventBus,
            userId = userId,
            displayName = displayName,
            authToken = authToken,
            isLegacyVersion = isLegacyVersion
        )
        .ignoreElement()

    class Builder internal constructor(
        private val appEventBus: AppEventBus,
        private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
        private val userId: String,
        private val isLegacyVersion: Boolean,
    ) {

        // Stays null unless displayName is called before build.
        private var displayName: String? = null

        private var authToken: String? = null

        fun displayName(displayName: String) = apply {
            this.displayName = displayName
        }

        fun authToken(authToken: String) = apply {
            this.authToken = authToken
        }

        fun build() = AmitySessionEstablisher(
            appEventBus,
            sessionLifeCycleEventBus,
            userId,
            displayName,
            authToken,
            isLegacyVersion
        )
    }
}
