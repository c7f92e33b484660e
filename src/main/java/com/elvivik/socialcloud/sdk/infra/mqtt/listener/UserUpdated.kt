package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the user of a "user.updated" event. */
class UserUpdated : UserEventListener() {
    override fun getEventName() = "user.updated"
}
