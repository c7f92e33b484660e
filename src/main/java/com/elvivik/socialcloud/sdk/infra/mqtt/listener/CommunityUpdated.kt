package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.updated" event. */
class CommunityUpdated : CommunityEventListener() {
    override fun getEventName() = "community.updated"
}
