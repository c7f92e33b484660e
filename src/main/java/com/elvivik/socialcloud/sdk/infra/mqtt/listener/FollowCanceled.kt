package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.requestCanceled" event. */
class FollowCanceled : FollowEventListener() {
    override fun getEventName() = "follow.requestCanceled"
}
