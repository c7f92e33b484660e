package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.userUnbanned" event. */
class CommunityUserUnbanned : CommunityEventListener() {
    override fun getEventName() = "community.userUnbanned"
}
