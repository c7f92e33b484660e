package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.deleted" event. */
class CommunityDeleted : CommunityEventListener() {
    override fun getEventName() = "community.deleted"
}
