package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The session state. A new observer first gets the current state (NotLoggedIn at the start).
 */
class SessionStateEventBus : EventBus<SessionState>(
    BehaviorSubject.createDefault<SessionState>(SessionState.NotLoggedIn).toSerialized()
)
