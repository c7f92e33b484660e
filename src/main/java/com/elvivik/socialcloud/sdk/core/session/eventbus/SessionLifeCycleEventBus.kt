package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle

/** Tells the session components to establish, destroy or drop an expired token. */
class SessionLifeCycleEventBus : EventBus<SessionLifeCycle>()
