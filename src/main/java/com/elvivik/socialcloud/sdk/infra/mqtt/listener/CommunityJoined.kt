package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.joined" event. */
class CommunityJoined : CommunityEventListener() {
    override fun getEventName() = "community.joined"
}
