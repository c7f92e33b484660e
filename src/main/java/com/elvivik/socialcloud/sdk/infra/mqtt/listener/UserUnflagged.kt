package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the user of a "user.unflagged" event. */
class UserUnflagged : UserEventListener() {
    override fun getEventName() = "user.unflagged"
}
