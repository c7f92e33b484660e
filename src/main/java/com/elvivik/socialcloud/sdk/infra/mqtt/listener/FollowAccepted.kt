package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.accepted" event. */
class FollowAccepted : FollowEventListener() {
    override fun getEventName() = "follow.accepted"
}
