package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.followerDeleted" event. */
class FollowDeleted : FollowEventListener() {
    override fun getEventName() = "follow.followerDeleted"
}
