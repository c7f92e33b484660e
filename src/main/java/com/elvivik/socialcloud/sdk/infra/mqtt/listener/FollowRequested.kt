package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.requested" event. */
class FollowRequested : FollowEventListener() {
    override fun getEventName() = "follow.requested"
}
