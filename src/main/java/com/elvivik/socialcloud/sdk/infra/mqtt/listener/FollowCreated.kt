package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.created" event. */
class FollowCreated : FollowEventListener() {
    override fun getEventName() = "follow.created"
}
