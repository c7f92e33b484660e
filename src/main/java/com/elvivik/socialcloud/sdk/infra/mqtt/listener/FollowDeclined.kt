package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.requestDeclined" event. */
class FollowDeclined : FollowEventListener() {
    override fun getEventName() = "follow.requestDeclined"
}
