package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the user of a "user.flagCleared" event. */
class UserFlagCleared : UserEventListener() {
    override fun getEventName() = "user.flagCleared"
}
