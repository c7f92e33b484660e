package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the user of a "user.flagged" event. */
class UserFlagged : UserEventListener() {
    override fun getEventName() = "user.flagged"
}
