package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the relation of a "follow.unfollowed" event. */
class FollowUnfollowed : FollowEventListener() {
    override fun getEventName() = "follow.unfollowed"
}
