package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the user of a "user.deleted" event. */
class UserDeleted : UserEventListener() {
    override fun getEventName() = "user.deleted"
}
