package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.AppEvent

/** Login, logout and token events, for the SessionStateManager. */
class AppEventBus : EventBus<AppEvent>()
